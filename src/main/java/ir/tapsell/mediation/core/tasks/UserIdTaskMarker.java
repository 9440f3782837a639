package ir.tapsell.mediation.core.tasks;

/**
 * It is final and has no members, so it carries no state.
 */
public final class UserIdTaskMarker {
}

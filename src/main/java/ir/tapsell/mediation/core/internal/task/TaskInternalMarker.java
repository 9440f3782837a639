/*
 * Final class with no members, so it carries no state or behaviour.
 */
package ir.tapsell.mediation.core.internal.task;

public final class TaskInternalMarker {

}

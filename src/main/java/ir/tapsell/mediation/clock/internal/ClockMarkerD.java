/*
 * Empty final class that declares no members and carries no state.
 */
package ir.tapsell.mediation.clock.internal;

public final class ClockMarkerD {
}

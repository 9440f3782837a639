package ir.tapsell.mediation.clock.internal;

// Marker type passed as the extra constructor argument of ClockSample
public final class ClockMarkerA {
}

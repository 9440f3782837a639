/*
 * Immutable trio of long millisecond values. The ClockMarkerA constructor argument is accepted but
 * not kept in any field.
 */
package ir.tapsell.mediation.clock.internal;

public final class ClockSample {
    public final long offsetMillis;
    public final long delayMillis;
    public final long timestampMillis;

    public ClockSample(long offsetMillis, long delayMillis, long timestampMillis, ClockMarkerA marker) {
        this.offsetMillis = offsetMillis;
        this.delayMillis = delayMillis;
        this.timestampMillis = timestampMillis;
    }
}

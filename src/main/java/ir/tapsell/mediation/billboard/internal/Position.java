/*
 * Immutable pair of a playback position and a duration, compared and hashed by both fields; its
 * string form also derives progress and remaining time.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.TimeKt;

public final class Position {
    public final long duration;
    public final long position;

    public Position(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    @Override
    public final String toString() {
        // Values are treated as milliseconds: position 2500 of 10000 gives progress 25 and
        // (10000-2500)/1000 = 7 seconds remaining, truncated. Duration 0 gives progress 0 with no
        // division, and a position at or past the duration gives 0 seconds.
        return "Position(position=" + this.position + ", duration=" + this.duration + ", progress=" + (this.duration > 0L ? (int) (this.position * 100 / this.duration) : 0) + ", remainingTime=" + (this.duration > this.position ? TimeKt.seconds((this.duration - this.position) / 1000) : TimeKt.seconds(0L)) + ')';
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.duration) + (Long.hashCode(this.position) * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Position)) {
            return false;
        }
        Position position = (Position) obj;
        return this.position == position.position && this.duration == position.duration;
    }
}

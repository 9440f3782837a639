/*
 * Six banner placements, each holding an int value equal to its ordinal (Top 0 to BottomRight 5),
 * plus an empty Companion object.
 */
package ir.tapsell.mediation.unity;

public enum BannerPosition {
    Top(0),
    Bottom(1),
    TopLeft(2),
    TopRight(3),
    BottomLeft(4),
    BottomRight(5);

    public static final AdPositionCompanion Companion = new AdPositionCompanion();

    private final int value;

    BannerPosition(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}

/*
 * Builds, once when the class loads, an int table that gives each BannerPosition a case number
 * from 1 to 6.
 */
package ir.tapsell.mediation.unity;

public abstract class AdPositionSwitchMap {
    // Maps each BannerPosition ordinal to its switch case index.
    public static final int[] $SwitchMap$ir$tapsell$mediation$unity$BannerPosition;

    static {
        int[] map = new int[BannerPosition.values().length];
        // Each entry has its own try, so a constant missing from BannerPosition at run time throws
        // NoSuchFieldError and is skipped. Its slot stays 0 while the other entries still fill.
        try {
            map[BannerPosition.Top.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerPosition.Bottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerPosition.TopLeft.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerPosition.TopRight.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerPosition.BottomLeft.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[BannerPosition.BottomRight.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$unity$BannerPosition = map;
    }
}

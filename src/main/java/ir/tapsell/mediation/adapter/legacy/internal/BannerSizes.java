/*
 * Builds a table at class load that maps each BannerSize ordinal to a case number from 1 to 4, for
 * use in switches.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.ad.request.BannerSize;

/**
 * Ordinal lookup table for switching over {@link BannerSize} values
 */
public abstract class BannerSizes {
    public static final int[] $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize;

    static {
        // The table is sized by the enum's value count, so any constant not set below keeps 0.
        int[] table = new int[BannerSize.values().length];
        // Each assignment is guarded on its own, so a NoSuchFieldError leaves only that slot at 0
        // and class loading still succeeds.
        try {
            table[BannerSize.BANNER_320_50.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[BannerSize.BANNER_300_250.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[BannerSize.BANNER_320_100.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            table[BannerSize.BANNER_250_250.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ir$tapsell$mediation$ad$request$BannerSize = table;
    }
}

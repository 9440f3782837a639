package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup table for switches over ImageScale. */
public abstract class ScaleTypeSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$ImageScale;

    static {
        // Case numbers 1 to 3 follow FIT_XY, FIT_CENTER, CENTER_CROP; other ImageScale
        // constants keep slot 0.
        int[] scaleTypeMap = new int[ImageScale.values().length];
        try {
            scaleTypeMap[ImageScale.FIT_XY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageScale.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageScale.CENTER_CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$ImageScale = scaleTypeMap;
    }
}

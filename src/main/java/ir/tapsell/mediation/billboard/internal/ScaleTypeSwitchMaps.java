package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup table for switches over ImageScaleType. */
public abstract class ScaleTypeSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$ImageScaleType;

    static {
        // Case numbers 1 to 3 follow FIT_XY, FIT_CENTER, CENTER_CROP; other ImageScaleType
        // constants keep slot 0.
        int[] scaleTypeMap = new int[ImageScaleType.values().length];
        try {
            scaleTypeMap[ImageScaleType.FIT_XY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            scaleTypeMap[ImageScaleType.CENTER_CROP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$ImageScaleType = scaleTypeMap;
    }
}

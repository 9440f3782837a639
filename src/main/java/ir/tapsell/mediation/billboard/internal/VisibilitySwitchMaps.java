/*
 * Builds a table once, at class initialization, from Visibility2 ordinals to cases GONE 1,
 * INVISIBLE 2 and VISIBLE 3, which here equal ordinal + 1.
 */
package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup table for switches over Visibility2. */
public abstract class VisibilitySwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$Visibility2;

    static {
        int[] visibilityMap = new int[Visibility2.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is caught here so that only
        // its slot stays 0.
        try {
            visibilityMap[Visibility2.GONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[Visibility2.INVISIBLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            visibilityMap[Visibility2.VISIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$Visibility2 = visibilityMap;
    }
}

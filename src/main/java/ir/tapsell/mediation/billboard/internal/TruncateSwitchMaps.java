/*
 * Builds a table once, at class initialization, from TextTruncation ordinals to cases START 1, END
 * 2 and MARQUEE 3, which match each constant's getValue.
 */
package ir.tapsell.mediation.billboard.internal;

/* Ordinal lookup table for switches over TextTruncation. */
public abstract class TruncateSwitchMaps {
    public static final int[] $SwitchMap$ir$tapsell$mediation$billboard$internal$TextTruncation;

    static {
        int[] truncationMap = new int[TextTruncation.values().length];
        // A constant absent at runtime throws NoSuchFieldError, which is caught here so that only
        // its slot stays 0.
        try {
            truncationMap[TextTruncation.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            truncationMap[TextTruncation.END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            truncationMap[TextTruncation.MARQUEE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ir$tapsell$mediation$billboard$internal$TextTruncation = truncationMap;
    }
}

/*
 * Converts dp to pixels with the system display density and rounds to the nearest int: 10 dp at
 * density 2.75 gives 27.5, which rounds to 28.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.res.Resources;

import kotlin.LazyKt;
import kotlin.math.MathKt;

public abstract class DisplayUtils {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        LazyKt.lazy(GrayPaintProvider.INSTANCE);
    }

    public static final int dpToPx(int dp) {
        return MathKt.roundToInt(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * DimensionSize variant without state; the static block builds a shared INSTANCE once, while the
 * public constructor still allows other instances.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class WrapContentSize implements DimensionSize {
    public static final WrapContentSize INSTANCE;

    // region Constructors

    public WrapContentSize() {
    }

    // endregion Constructors

    static {
        WrapContentSize instance = new WrapContentSize();
        INSTANCE = instance;
    }
}

/*
 * DimensionSize variant with no state; a shared INSTANCE is created once at class initialization,
 * though the public constructor permits more.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;

public final class MatchParentSize implements DimensionSize {
    public static final MatchParentSize INSTANCE;

    // region Constructors

    public MatchParentSize() {
    }

    // endregion Constructors

    static {
        MatchParentSize instance = new MatchParentSize();
        INSTANCE = instance;
    }
}

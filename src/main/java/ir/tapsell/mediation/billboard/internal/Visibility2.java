/*
 * Three visibility states that toViewVisibility converts to Android View constants; Companion
 * holds a shared VisibilityCompanion.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.View;

import kotlin.NoWhenBranchMatchedException;

public enum Visibility2{
    GONE,
    INVISIBLE,
    VISIBLE;

    public static final VisibilityCompanion Companion = new VisibilityCompanion();

    public final int toViewVisibility() {
        switch (this) {
            case INVISIBLE:
                return View.INVISIBLE;
            case GONE:
                return View.GONE;
            case VISIBLE:
                return View.VISIBLE;
            // Reached only by a constant that has no case above, and all three current constants
            // have one.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}

/*
 * Lists three horizontal alignments and maps each to the matching android.view.Gravity constant.
 */
package ir.tapsell.mediation.billboard.internal;

import android.view.Gravity;

import kotlin.NoWhenBranchMatchedException;

public enum AlignmentGravity {
    CENTER,
    LEFT,
    RIGHT;

    public final int getToGravity() {
        switch(this) {
            case CENTER:
                return Gravity.CENTER;
            case LEFT:
                return Gravity.LEFT;
            case RIGHT:
                return Gravity.RIGHT;
            // Unreachable for the three constants; throws if a constant is added without a case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}

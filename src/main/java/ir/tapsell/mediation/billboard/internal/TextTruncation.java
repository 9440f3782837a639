/*
 * Three truncation modes, each with a number from 1 to 3 and a matching Android
 * TextUtils.TruncateAt.
 */
package ir.tapsell.mediation.billboard.internal;

import android.text.TextUtils;

import kotlin.NoWhenBranchMatchedException;

public enum TextTruncation {
    START(1),
    END(2),
    MARQUEE(3);
    
    private final int value;

    TextTruncation(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public final TextUtils.TruncateAt getTruncateAt() {
        switch (this) {
            case START:
                return TextUtils.TruncateAt.START;
            case END:
                return TextUtils.TruncateAt.END;
            case MARQUEE:
                return TextUtils.TruncateAt.MARQUEE;
            // The three cases above cover every constant, so this throw is reached only if a
            // constant is added without its own case.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

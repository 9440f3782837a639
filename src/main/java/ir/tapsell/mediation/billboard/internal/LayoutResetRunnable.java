/*
 * Runnable bound to one AspectRatioFrameLayout; running it sets the public pending flag back to
 * false.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout;

public final class LayoutResetRunnable implements Runnable {
    /**
     * Starts false; callers may set it, and run clears it.
     */
    public boolean pending;
    public final AspectRatioFrameLayout layout;

    public LayoutResetRunnable(AspectRatioFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void run() {
        this.pending = false;
        int resizeMode = AspectRatioFrameLayout.DEFAULT_VALUE;
    }
}

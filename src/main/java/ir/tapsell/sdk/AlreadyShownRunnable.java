/*
 * Runnable that tells a show listener, through onError, that the ad was already shown, and does
 * nothing when the listener is null.
 */
package ir.tapsell.sdk;

class AlreadyShownRunnable implements Runnable {
    final TapsellAdShowListener adListener;

    AlreadyShownRunnable(TapsellAdShowListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (adListener != null)
            adListener.onError("Ad is already shown.");
    }
}

/*
 * Runnable that tells a show listener, through onError, that the ad type is unsupported, and does
 * nothing when the listener is null.
 */
package ir.tapsell.sdk;

class UnsupportedAdRunnable implements Runnable {
    final TapsellAdShowListener adListener;

    UnsupportedAdRunnable(TapsellAdShowListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (adListener != null)
            adListener.onError("This type of ad is not supported with this version of sdk.");
    }
}

/*
 * Runnable that tells a show listener, through onError, that the ad is expired or invalid, and
 * does nothing when the listener is null.
 */
package ir.tapsell.sdk;

class ExpiredAdRunnable implements Runnable {
    final TapsellAdShowListener adListener;

    ExpiredAdRunnable(TapsellAdShowListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (adListener != null)
            adListener.onError("Ad is Expired/Invalid.");
    }
}

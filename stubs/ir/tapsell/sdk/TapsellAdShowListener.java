// Stand-in for the older ad SDK's ad show callback (an ad service, not rebuilt here).
package ir.tapsell.sdk;

public abstract class TapsellAdShowListener {
    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onAdClicked() {
    }

    public void onError(String message) {
    }

    public void onRewarded(boolean completed) {
    }
}

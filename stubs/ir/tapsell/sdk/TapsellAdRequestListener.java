// Stand-in for the older ad SDK's ad request callback (an ad service, not rebuilt here).
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}

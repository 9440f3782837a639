// Stand-in for the older ad SDK's banner callbacks (an ad service, not rebuilt here).
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onRequestFilled();

    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onHideBannerView();

    void onAdClicked();
}

// Stand-in for the older ad SDK's banner sizes (an ad service, not rebuilt here), in dp.
package ir.tapsell.sdk.bannerads;

public enum TapsellBannerType {
    BANNER_320x50(320, 50), BANNER_300x250(300, 250), BANNER_320x100(320, 100), BANNER_250x250(250, 250);

    final int width;
    final int height;

    TapsellBannerType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

// Stand-in for the older ad SDK's native ad content (an ad service, not rebuilt here).
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public final String adId;
    public final String title;
    public final String description = null;
    public final String iconUrl = null;
    public final String callToActionText = null;
    public final String portraitImageUrl = null;
    public final String landscapeImageUrl = null;

    TapsellNativeBanner(String adId, String title) {
        this.adId = adId;
        this.title = title;
    }
}

// Stand-in for the older ad SDK's native ads (an ad service, not rebuilt here): requests go through
// the project's own AdManager to the stand-in ad server, and filled ads are kept in the stand-in
// ad store.
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import ir.tapsell.sdk.AdManager;
import ir.tapsell.sdk.AdRepositoryProvider;
import ir.tapsell.sdk.AdRequest;
import ir.tapsell.sdk.AsyncRunner;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;
import ir.tapsell.sdk.models.platform.PlatformHelper;

public class TapsellNativeBannerManager extends AdManager {
    private static final int LOAD_STATE = 1;

    public static void getAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, Platform platform, TapsellAdRequestListener listener) {
        PlatformHelper.getInstance().setPlatform(platform);
        AdRequest request = new AdRequest.Builder().setListener(listener).setZoneId(zoneId)
                .setAdType(AdTypeEnum.NATIVE_BANNER).setSdkPlatform(sdkPlatform).build();
        AsyncRunner.runInBackground(() -> requestNativeBannerAd(
                context, request, AdRepositoryProvider.getRepository(context).store(request, LOAD_STATE)
        ));
    }

    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        TapsellAd ad = AdRepositoryProvider.getRepository(context).getAd(zoneId, adId, LOAD_STATE);
        return ad == null ? null : new TapsellNativeBanner(adId, ad.getAdSuggestion().getTitle());
    }

    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
        TapsellAd ad = AdRepositoryProvider.getRepository(context).getAd(zoneId, adId, LOAD_STATE);
        if (ad != null) ad.getAdSuggestion().reportAdIsDoing(context);
    }

    public static void click(Context context, String zoneId, String adId) {
        TapsellAd ad = AdRepositoryProvider.getRepository(context).getAd(zoneId, adId, LOAD_STATE);
        if (ad != null) ad.getAdSuggestion().reportAdIsClicked(context);
    }
}

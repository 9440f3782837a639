// Stand-in for the older ad SDK's public facade (an ad service, not rebuilt here): it hands the
// calls to the project's own TapsellPlatformController.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;

public class Tapsell {

    public static void initialize(Application application, String appKey) {
        TapsellPlatformController.initialize(application, null, appKey, null);
    }

    public static void setGDPRConsent(boolean consent) {
        SdkSettings.getInstance().setGdprConsent(consent);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        TapsellPlatformController.requestAd(context, zoneId, options, listener);
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options, TapsellAdShowListener listener) {
        TapsellPlatformController.showAd(context, zoneId, adId, options, listener);
    }
}

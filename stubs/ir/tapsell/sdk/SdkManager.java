// Stand-in for the older ad SDK's manager (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import android.app.Application;

public class SdkManager {
    private static SdkManager instance;

    public static void init(Application application, String userId) {
        instance = new SdkManager();
        SdkSettings.getInstance().setUserId(userId);
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** The SDK's configuration address for the app key; the stand-in server answers it in place. */
    public String getConfigUrl() {
        return TapsellPlatformController.token == null ? "" : "sdk-configuration/" + TapsellPlatformController.token;
    }

    public void startServices() {
        AppLogger.print(false, "SdkManager", "services started");
    }

    public void onDebugModeChanged() {
        AppLogger.setDebug(TapsellPlatformController.debugMode);
    }
}

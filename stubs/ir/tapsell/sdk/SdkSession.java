// Stand-in for the older ad SDK's session (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

public class SdkSession {
    public static void start() {
        AppLogger.print(false, "SdkSession", "session started");
    }

    public static SdkConfigurationResponseModel getConfiguration() {
        return SdkSettings.getInstance().getConfiguration();
    }

    public static String encode(String query) throws UnsupportedEncodingException {
        return "?q=" + URLEncoder.encode(query, "UTF-8");
    }
}

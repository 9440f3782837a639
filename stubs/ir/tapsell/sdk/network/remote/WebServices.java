// Stand-in for the older ad SDK's web calls (an ad service, not rebuilt here): the configuration
// is answered in place, with no network call.
package ir.tapsell.sdk.network.remote;

import android.content.Context;

import ir.tapsell.sdk.models.responseModels.DefaultErrorModel;
import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;
import ir.tapsell.sdk.network.ResponseWithErrorHandling;

public class WebServices {
    public static void getSdkConfiguration(String url, Context context, ResponseWithErrorHandling<SdkConfigurationResponseModel, DefaultErrorModel> callback) {
        callback.onSuccess(null, new SdkConfigurationResponseModel());
    }
}

// Stand-in for the older ad SDK's configuration answer (an ad service, not rebuilt here): in-app
// billing off, location allowed.
package ir.tapsell.sdk.models.responseModels;

public class SdkConfigurationResponseModel {
    public boolean isIabEnabled() {
        return false;
    }

    public boolean getDisableLocation() {
        return false;
    }
}

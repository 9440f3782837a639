// Stand-in for the older ad SDK's settings store (an ad service, not rebuilt here): keeps the
// settings in memory.
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.responseModels.SdkConfigurationResponseModel;

public class SdkSettings {
    private static final SdkSettings instance = new SdkSettings();
    private String userId;
    private String deviceId;
    private boolean locationDisabled;
    private Boolean gdprConsent;
    private boolean configFetched;
    private SdkConfigurationResponseModel configuration;

    public static SdkSettings getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void setDeviceId(String deviceId, Context context) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserId(String userId, Context context) {
        setUserId(userId);
    }

    public void setLocationDisabled(Context context, boolean disabled) {
        locationDisabled = disabled;
    }

    public void setLocationDisabled(boolean disabled, Context context) {
        setLocationDisabled(context, disabled);
    }

    public void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public Boolean getGdprConsent() {
        return gdprConsent;
    }

    public void saveConfiguration(SdkConfigurationResponseModel configuration, Context context) {
        this.configuration = configuration;
    }

    public SdkConfigurationResponseModel getConfiguration() {
        return configuration;
    }

    public void markConfigFetched() {
        configFetched = true;
    }

    public boolean isReady(Context context) {
        return configFetched;
    }
}

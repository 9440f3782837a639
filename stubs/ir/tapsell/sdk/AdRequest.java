// Stand-in for the older ad SDK's ad request (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import java.util.HashMap;

import ir.tapsell.sdk.models.AdTypeEnum;
import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class AdRequest {
    private TapsellAdRequestListener listener;
    private String zoneId;
    private AdTypeEnum adType;
    private CacheTypeEnum cacheType;
    private SdkPlatformEnum sdkPlatform;
    private HashMap<String, String> extraParams;

    public TapsellAdRequestListener getListener() {
        return listener;
    }

    public String getZoneId() {
        return zoneId;
    }

    public CacheTypeEnum getCacheType() {
        return cacheType;
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setListener(TapsellAdRequestListener listener) {
            request.listener = listener;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            request.zoneId = zoneId;
            return this;
        }

        public Builder setAdType(AdTypeEnum adType) {
            request.adType = adType;
            return this;
        }

        public Builder setCacheType(CacheTypeEnum cacheType) {
            request.cacheType = cacheType;
            return this;
        }

        public Builder setSdkPlatform(SdkPlatformEnum sdkPlatform) {
            request.sdkPlatform = sdkPlatform;
            return this;
        }

        public Builder setExtraParams(HashMap<String, String> extraParams) {
            request.extraParams = extraParams;
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}

// Stand-in for the older ad SDK's request options (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;

public class TapsellAdRequestOptions {
    private CacheTypeEnum cacheType = CacheTypeEnum.CACHED;
    private SdkPlatformEnum sdkPlatform;
    private Platform devPlatform;

    public CacheTypeEnum getCacheType() {
        return cacheType;
    }

    public SdkPlatformEnum getSdkPlatform() {
        return sdkPlatform;
    }

    public void setSdkPlatform(SdkPlatformEnum sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
    }

    public Platform getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(Platform devPlatform) {
        this.devPlatform = devPlatform;
    }
}

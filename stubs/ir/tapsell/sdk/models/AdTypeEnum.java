// Stand-in for the older ad SDK's ad kinds (an ad service, not rebuilt here).
package ir.tapsell.sdk.models;

public enum AdTypeEnum {
    DIRECT_AD, NATIVE_BANNER
}

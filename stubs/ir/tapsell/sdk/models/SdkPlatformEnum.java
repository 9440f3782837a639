// Stand-in for the older ad SDK's caller kinds (an ad service, not rebuilt here).
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    MEDIATION
}

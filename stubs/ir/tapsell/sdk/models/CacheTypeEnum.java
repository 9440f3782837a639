// Stand-in for the older ad SDK's ad caching kinds (an ad service, not rebuilt here).
package ir.tapsell.sdk.models;

public enum CacheTypeEnum {
    CACHED, UNKNOWN
}

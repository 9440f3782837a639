// Stand-in for the older ad SDK's app platforms (an ad service, not rebuilt here).
package ir.tapsell.sdk.models.platform;

public enum Platform {
    ANDROID, UNITY, REACT_NATIVE, FLUTTER, CORDOVA
}

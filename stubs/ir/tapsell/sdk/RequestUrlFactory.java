// Stand-in for the older ad SDK's request address builder (an ad service, not rebuilt here).
package ir.tapsell.sdk;

public class RequestUrlFactory {
    public static String createBaseUrl(String zoneId) {
        return "ad-request/" + zoneId;
    }
}

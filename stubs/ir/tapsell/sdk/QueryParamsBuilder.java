// Stand-in for the older ad SDK's request query builder (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import java.util.HashMap;
import java.util.Map;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class QueryParamsBuilder {
    public static String build(SdkPlatformEnum sdkPlatform, HashMap<String, String> extraParams) {
        StringBuilder query = new StringBuilder("sdkPlatform=").append(sdkPlatform);
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                query.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return query.toString();
    }
}

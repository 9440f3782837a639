// Stand-in for the older ad SDK's check of the app's extra request parameters (an ad service, not
// rebuilt here): no parameters, or ones with non-empty keys and non-null values, are valid.
package ir.tapsell.sdk;

import java.util.HashMap;
import java.util.Map;

public class ExtraParamsValidator {
    private static final ExtraParamsValidator instance = new ExtraParamsValidator();

    public static ExtraParamsValidator getInstance() {
        return instance;
    }

    public boolean isValid(HashMap<String, String> params) {
        if (params == null) return true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getKey().isEmpty() || entry.getValue() == null) return false;
        }
        return true;
    }
}

// Stand-in for the older ad SDK's ad suggestion callback (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public interface AdSuggestionListener {
    void onSuccess(BaseAdSuggestion suggestion);

    void onFailed(String message);
}

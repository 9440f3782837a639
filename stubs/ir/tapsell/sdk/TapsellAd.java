// Stand-in for the older ad SDK's cached ad (an ad service, not rebuilt here): a filled suggestion
// and the time it was cached.
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public class TapsellAd {
    private final BaseAdSuggestion adSuggestion;
    private final Long cacheTime;

    public TapsellAd(BaseAdSuggestion adSuggestion, Long cacheTime) {
        this.adSuggestion = adSuggestion;
        this.cacheTime = cacheTime;
    }

    public BaseAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }

    public Long getCacheTime() {
        return cacheTime;
    }
}

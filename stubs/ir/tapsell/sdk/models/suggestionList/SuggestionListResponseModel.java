// Stand-in for the older ad SDK's ad server answer (an ad service, not rebuilt here).
package ir.tapsell.sdk.models.suggestionList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public abstract class SuggestionListResponseModel {
    private final List<BaseAdSuggestion> suggestions = new ArrayList<>();
    private final CacheTypeEnum serverSuggestedCacheType;

    protected SuggestionListResponseModel(CacheTypeEnum serverSuggestedCacheType) {
        this.serverSuggestedCacheType = serverSuggestedCacheType;
    }

    public List<BaseAdSuggestion> getSuggestions() {
        return suggestions;
    }

    public CacheTypeEnum getServerSuggestedCacheType() {
        return serverSuggestedCacheType;
    }

    /** The stand-in server assigns no user id. */
    public UUID getTapsellUserId() {
        return null;
    }

    public Boolean getSelectDirectAdRandomly() {
        return false;
    }
}

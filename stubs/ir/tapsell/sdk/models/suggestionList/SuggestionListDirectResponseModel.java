// Stand-in for the older ad SDK's ad server answer to a full-screen ad request (an ad service, not
// rebuilt here).
package ir.tapsell.sdk.models.suggestionList;

import ir.tapsell.sdk.models.CacheTypeEnum;

public class SuggestionListDirectResponseModel extends SuggestionListResponseModel {
    public SuggestionListDirectResponseModel(CacheTypeEnum cacheType) {
        super(cacheType);
    }
}

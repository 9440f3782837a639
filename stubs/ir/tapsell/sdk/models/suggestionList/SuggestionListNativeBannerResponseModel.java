// Stand-in for the older ad SDK's ad server answer to a native ad request (an ad service, not
// rebuilt here).
package ir.tapsell.sdk.models.suggestionList;

public class SuggestionListNativeBannerResponseModel extends SuggestionListResponseModel {
    public SuggestionListNativeBannerResponseModel() {
        super(null);
    }
}

// Stand-in for the older ad SDK's choice of a suggestion from an ad server answer (an ad service,
// not rebuilt here): the first one offered.
package ir.tapsell.sdk;

import java.util.Collections;

import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public class SuggestionFactory {
    public static BaseAdSuggestion create(SuggestionListResponseModel model) {
        return model.getSuggestions().isEmpty() ? null : model.getSuggestions().get(0);
    }

    public static void applyRandomSelection(SuggestionListResponseModel model) {
        Collections.shuffle(model.getSuggestions());
    }
}

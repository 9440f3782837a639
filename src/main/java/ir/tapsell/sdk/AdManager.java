/*
 * Requests direct or native banner ads from the Network singleton and turns each response into one
 * ad suggestion for an AdSuggestionListener. Both request methods pass their response to
 * deliverSuggestion. They differ only in whether the direct-ad cache-type check applies. A network
 * failure passes its message straight to the listener.
 */
package ir.tapsell.sdk;

import android.content.Context;

import ir.tapsell.sdk.models.CacheTypeEnum;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;
import ir.tapsell.sdk.repository.Network;

public abstract class AdManager {

    public static void requestDirectAd(final Context context, final AdRequest request, final AdSuggestionListener listener) {
        AppLogger.print(false, "AdManager", "request direct ad ...");
        Network.getInstance().requestDirectAd(request, context, new NetworkCallback<SuggestionListDirectResponseModel>() {
            @Override
            public void onSuccess(SuggestionListDirectResponseModel response) {
                deliverSuggestion(context, response, true, listener);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }
        });
    }

    /**
     * Each path calls the listener exactly once. It fails for a null model, for a direct ad
     * without a known cache type, or when no suggestion is built; otherwise it reports the ad as
     * filled and then delivers it. The response's user id is saved first, and random selection
     * changes the model before the suggestion is created from it.
     */
    private static void deliverSuggestion(Context context, SuggestionListResponseModel model, boolean isDirect, AdSuggestionListener listener) {
        if (model == null) {
            listener.onFailed("No AD");
        } else {
            if (model.getTapsellUserId() != null) {
                SdkSettings.getInstance().setUserId(model.getTapsellUserId().toString(), context);
            }

            // A null flag counts as false, so random selection runs only on an explicit true.
            if (model.getSelectDirectAdRandomly() != null && model.getSelectDirectAdRandomly())
                SuggestionFactory.applyRandomSelection(model);

            BaseAdSuggestion suggestion = SuggestionFactory.create(model);
            // This check runs after the suggestion is created, so a direct ad with a null or
            // UNKNOWN cache type fails even when a suggestion exists. Native banner requests skip
            // the check.
            if (isDirect && (model.getServerSuggestedCacheType() == null || model.getServerSuggestedCacheType() == CacheTypeEnum.UNKNOWN)) {
                listener.onFailed("This ad is not supported");
                return;
            }

            if (suggestion == null) {
                listener.onFailed("Ad UnAvailable");
            } else {
                suggestion.reportAdIsFilled(context);
                listener.onSuccess(suggestion);
            }
        }
    }

    protected static void requestNativeBannerAd(final Context context, final AdRequest request, final AdSuggestionListener listener) {
        AppLogger.print(false, "AdManager", "request native banner ad ...");
        Network.getInstance().requestNativeBannerAd(request, context, new NetworkCallback<SuggestionListNativeBannerResponseModel>() {
            @Override
            public void onSuccess(SuggestionListNativeBannerResponseModel response) {
                deliverSuggestion(context, response, false, listener);
            }

            @Override
            public void onFailed(String message) {
                listener.onFailed(message);
            }
        });
    }

}

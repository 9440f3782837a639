// Stand-in for the older ad SDK's ad server (an ad service, not rebuilt here): it fills every
// request with a suggestion whose id it generates, and makes no network call.
package ir.tapsell.sdk.repository;

import android.content.Context;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import ir.tapsell.sdk.AdRequest;
import ir.tapsell.sdk.NetworkCallback;
import ir.tapsell.sdk.models.suggestionList.SuggestionListDirectResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListNativeBannerResponseModel;
import ir.tapsell.sdk.models.suggestionList.SuggestionListResponseModel;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public class Network {
    /** The ad server operator's settings: the zones whose ads reward a completed view. */
    public static final Set<String> rewardedZones = ConcurrentHashMap.newKeySet();
    /** How long a filled ad may wait to be shown; null for no limit. */
    public static volatile Long adLifetimeMillis = TimeUnit.HOURS.toMillis(1);

    private static final Network instance = new Network();

    public static Network getInstance() {
        return instance;
    }

    public void requestDirectAd(AdRequest request, Context context, NetworkCallback<SuggestionListDirectResponseModel> callback) {
        callback.onSuccess(fill(new SuggestionListDirectResponseModel(request.getCacheType()), request));
    }

    public void requestNativeBannerAd(AdRequest request, Context context, NetworkCallback<SuggestionListNativeBannerResponseModel> callback) {
        callback.onSuccess(fill(new SuggestionListNativeBannerResponseModel(), request));
    }

    private static <T extends SuggestionListResponseModel> T fill(T model, AdRequest request) {
        model.getSuggestions().add(new BaseAdSuggestion(
                UUID.randomUUID(), adLifetimeMillis, rewardedZones.contains(request.getZoneId())
        ));
        return model;
    }
}

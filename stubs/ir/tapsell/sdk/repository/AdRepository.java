// Stand-in for the older ad SDK's store of filled ads (an ad service, not rebuilt here): keeps them
// in memory by zone, ad id and load state.
package ir.tapsell.sdk.repository;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ir.tapsell.sdk.AdManager;
import ir.tapsell.sdk.AdRequest;
import ir.tapsell.sdk.AdSuggestionListener;
import ir.tapsell.sdk.AsyncRunner;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public class AdRepository {
    private final Context context;
    private final Map<String, TapsellAd> ads = new ConcurrentHashMap<>();

    public AdRepository(Context context) {
        this.context = context;
    }

    public void requestAd(AdRequest request, int loadState) {
        AdManager.requestDirectAd(context, request, store(request, loadState));
    }

    /**
     * Keeps the filled ad with its cache time, then tells the request's listener on the main thread.
     */
    public AdSuggestionListener store(AdRequest request, int loadState) {
        TapsellAdRequestListener listener = request.getListener();
        return new AdSuggestionListener() {
            @Override
            public void onSuccess(BaseAdSuggestion suggestion) {
                String adId = suggestion.getSuggestionId().toString();
                ads.put(key(request.getZoneId(), adId, loadState), new TapsellAd(suggestion, System.currentTimeMillis()));
                AsyncRunner.runOnMainThread(() -> listener.onAdAvailable(adId));
            }

            @Override
            public void onFailed(String message) {
                AsyncRunner.runOnMainThread(() -> listener.onError(message));
            }
        };
    }

    public TapsellAd getAd(String zoneId, String adId, int loadState) {
        return ads.get(key(zoneId, adId, loadState));
    }

    private static String key(String zoneId, String adId, int loadState) {
        return zoneId + "/" + adId + "/" + loadState;
    }
}

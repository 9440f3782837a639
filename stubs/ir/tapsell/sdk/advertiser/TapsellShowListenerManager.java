// Stand-in for the older ad SDK's dispatch of show events (an ad service, not rebuilt here): each
// shown ad's listener, by suggestion id, is called on the main thread.
package ir.tapsell.sdk.advertiser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import ir.tapsell.sdk.AsyncRunner;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdShowListener;

public class TapsellShowListenerManager {
    private static final TapsellShowListenerManager instance = new TapsellShowListenerManager();
    private final Map<String, TapsellAdShowListener> listeners = new ConcurrentHashMap<>();

    public static TapsellShowListenerManager getInstance() {
        return instance;
    }

    public void subscribeAdShowCallbacks(String suggestionId, TapsellAdShowListener listener) {
        if (listener != null) listeners.put(suggestionId, listener);
    }

    public void notifyAdOpened(TapsellAd ad) {
        notify(ad.getAdSuggestion().getSuggestionId().toString(), TapsellAdShowListener::onOpened);
    }

    public void notifyAdClicked(String suggestionId) {
        notify(suggestionId, TapsellAdShowListener::onAdClicked);
    }

    public void notifyRewarded(String suggestionId, boolean completed) {
        notify(suggestionId, listener -> listener.onRewarded(completed));
    }

    /** The last event of a show: the listener is let go. */
    public void notifyAdClosed(String suggestionId) {
        notify(suggestionId, TapsellAdShowListener::onClosed);
        listeners.remove(suggestionId);
    }

    private void notify(String suggestionId, Consumer<TapsellAdShowListener> event) {
        TapsellAdShowListener listener = listeners.get(suggestionId);
        if (listener != null) AsyncRunner.runOnMainThread(() -> event.accept(listener));
    }
}

// Stand-in for the older ad SDK's ad suggestion (an ad service, not rebuilt here): a placeholder ad
// that records being shown, and logs being filled and clicked, instead of reporting them to a
// server.
package ir.tapsell.sdk.models.suggestions;

import android.content.Context;

import java.util.UUID;

import ir.tapsell.sdk.AppLogger;

public class BaseAdSuggestion {
    private final UUID suggestionId;
    private final Long expirationTimeInMillis;
    private final boolean rewarded;
    private final AdCreative creative = new AdCreative(5_000);
    private volatile boolean doingReported;

    public BaseAdSuggestion(UUID suggestionId, Long expirationTimeInMillis, boolean rewarded) {
        this.suggestionId = suggestionId;
        this.expirationTimeInMillis = expirationTimeInMillis;
        this.rewarded = rewarded;
    }

    public UUID getSuggestionId() {
        return suggestionId;
    }

    public Long getExpirationTimeInMillis() {
        return expirationTimeInMillis;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public AdCreative getCreative() {
        return creative;
    }

    public String getTitle() {
        return "Ad " + suggestionId;
    }

    public void reportAdIsFilled(Context context) {
        AppLogger.print(false, "BaseAdSuggestion", "filled " + suggestionId);
    }

    public boolean isDoingReported() {
        return doingReported;
    }

    public void reportAdIsDoing(Context context) {
        doingReported = true;
    }

    public void reportAdIsClicked(Context context) {
        AppLogger.print(false, "BaseAdSuggestion", "clicked " + suggestionId);
    }
}

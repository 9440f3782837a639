// Stand-in for the older ad SDK's ad creative (an ad service, not rebuilt here): a placeholder that
// every version can show, viewed completely after its duration.
package ir.tapsell.sdk.models.suggestions;

public class AdCreative {
    private final long durationMillis;

    public AdCreative(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public boolean isSupported() {
        return true;
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}

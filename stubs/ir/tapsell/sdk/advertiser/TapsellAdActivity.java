// Stand-in for the older ad SDK's full-screen ad screen (an ad service, not rebuilt here): a plain
// placeholder. A tap on it is a click, its close button or back closes it, and staying until the
// creative's duration has passed is a completed view.
package ir.tapsell.sdk.advertiser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.AdRepositoryProvider;
import ir.tapsell.sdk.DisplayCutoutInsetsHandler;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.models.suggestions.BaseAdSuggestion;

public class TapsellAdActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TapsellShowListenerManager events = TapsellShowListenerManager.getInstance();
    private BaseAdSuggestion suggestion;
    private boolean completed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TapsellAd ad = AdRepositoryProvider.getRepository(this).getAd(
                getIntent().getStringExtra("ZONE_ID"), getIntent().getStringExtra("AD_ID"),
                getIntent().getIntExtra("LOAD_STATE", 1)
        );
        if (ad == null) {
            finish();
            return;
        }
        suggestion = ad.getAdSuggestion();
        String id = suggestion.getSuggestionId().toString();

        FrameLayout root = new FrameLayout(this);
        TextView content = new TextView(this);
        content.setText(suggestion.getTitle());
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> events.notifyAdClicked(id));
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        DisplayCutoutInsetsHandler.setupView(root);
        handler.postDelayed(() -> completed = true, suggestion.getCreative().getDurationMillis());
    }

    /** Closing, by the close button or back: a rewarded ad first tells whether the view completed. */
    @Override
    public void finish() {
        if (suggestion != null && !isFinishing()) {
            handler.removeCallbacksAndMessages(null);
            String id = suggestion.getSuggestionId().toString();
            if (suggestion.isRewarded()) events.notifyRewarded(id, completed);
            events.notifyAdClosed(id);
        }
        super.finish();
    }
}

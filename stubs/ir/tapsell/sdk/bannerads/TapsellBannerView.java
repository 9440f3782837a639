// Stand-in for the older ad SDK's banner view (an ad service, not rebuilt here): a load fills it
// with an ad id it generates, without a network call, and shows a plain placeholder of the
// banner's size; a tap on it is a click.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.UUID;

import ir.tapsell.sdk.AsyncRunner;
import ir.tapsell.sdk.models.SdkPlatformEnum;
import ir.tapsell.sdk.models.platform.Platform;

public class TapsellBannerView extends FrameLayout {
    private volatile TapsellBannerViewEventListener eventListener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        setOnClickListener(v -> {
            TapsellBannerViewEventListener listener = eventListener;
            if (listener != null) listener.onAdClicked();
        });
    }

    public void setEventListener(TapsellBannerViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void loadAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, Platform platform, TapsellBannerType type) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad " + UUID.randomUUID());
        placeholder.setGravity(Gravity.CENTER);
        removeAllViews();
        addView(placeholder, new LayoutParams((int) (type.width * density), (int) (type.height * density), Gravity.CENTER));
        AsyncRunner.runOnMainThread(() -> {
            TapsellBannerViewEventListener listener = eventListener;
            if (listener != null) listener.onRequestFilled();
        });
    }

    public void destroy() {
        eventListener = null;
        removeAllViews();
    }
}

// Stand-in for the older ad SDK's advertising id lookup (a device service, not rebuilt here): this
// device has no advertising id, so the lookup ends at once.
package ir.tapsell.sdk.core;

import android.content.Context;

public class TapsellAdvertisingIdProvider {
    public static void fetchAdvertisingId(Context context, Runnable onFetched) {
        onFetched.run();
    }

    public static void loadAdvertisingId(Context context) {
    }

    public static void cacheAdvertisingId(Context context) {
    }
}

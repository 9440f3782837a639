// Stand-in for the older ad SDK's logger (an ad service, not rebuilt here): writes to logcat.
package ir.tapsell.sdk;

import android.util.Log;

public class AppLogger {
    private static final String TAG = "TapsellSdk";
    private static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void print(boolean force, String tag, String message) {
        if (force || debug) Log.d(TAG, tag + ": " + message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(TAG, tag + ": " + message);
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(TAG, tag + ": " + message, e);
    }
}

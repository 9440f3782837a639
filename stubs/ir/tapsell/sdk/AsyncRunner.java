// Stand-in for the older ad SDK's thread helper (an ad service, not rebuilt here).
package ir.tapsell.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRunner {
    private static final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "TapsellSdkBackground");
        thread.setDaemon(true);
        return thread;
    });

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

/*
 * Runnable that starts a stored intent from a stored context; showAd posts it to the main looper.
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

class StartActivityRunnable implements Runnable {
    final Context hostContext;
    final Intent intent;

    StartActivityRunnable(Context hostContext, Intent intent) {
        this.hostContext = hostContext;
        this.intent = intent;
    }

    @Override
    public void run() {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // setFlags replaces any flags already on the intent.
        if (!(hostContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        hostContext.startActivity(intent);
    }
}

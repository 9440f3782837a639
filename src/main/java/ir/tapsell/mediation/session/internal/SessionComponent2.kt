/*
 * Application activity callbacks that react only to pause and resume. Each of these events is
 * wrapped in an action object and passed to cpuExecutor instead of calling the notifier inline.
 * The other callbacks do nothing, so creation, start, stop, state saving and destruction are not
 * tracked here.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier

class SessionComponent2(
    val appLifecycleNotifier: AppLifecycleNotifier
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        cpuExecutor(ActivityPausedAction(activity, this))
    }

    override fun onActivityResumed(activity: Activity) {
        cpuExecutor(ActivityResumedAction(activity, this))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}

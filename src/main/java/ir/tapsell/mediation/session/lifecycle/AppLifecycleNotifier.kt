/*
 * Turns activity resume and pause calls into events on two relays, each carrying the activity's
 * simple class name. Subscribers such as AppState listen through the accessors typed as Relay.
 */
package ir.tapsell.mediation.session.lifecycle

import android.app.Activity

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.Relay

class AppLifecycleNotifier {
    private val activityResumeRelay = BehaviorRelay<String>()
    private val activityPauseRelay = BehaviorRelay<String>()

    fun onActivityResumed(): Relay<String> = activityResumeRelay

    fun onActivityPaused(): Relay<String> = activityPauseRelay

    fun activityResumed(activity: Activity) {
        activityResumeRelay.accept(activity.javaClass.simpleName)
    }

    fun activityPaused(activity: Activity) {
        activityPauseRelay.accept(activity.javaClass.simpleName)
    }
}

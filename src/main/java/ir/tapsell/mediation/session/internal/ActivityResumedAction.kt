/*
 * Wraps one activity resume as a no-argument function so it can be queued and run later, when it
 * logs the activity's class name and notifies the lifecycle notifier.
 */
package ir.tapsell.mediation.session.internal

import android.app.Activity

import ir.tapsell.mediation.core.internal.log.Tlog

internal class ActivityResumedAction(
    private val activity: Activity,
    private val listener: SessionComponent2
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            SessionTags.lifecycleTag,
            "Activity ${activity::class.java.simpleName} was resumed."
        )
        listener.appLifecycleNotifier.activityResumed(activity)
    }
}

/*
 * Keeps an onForeground flag. Once initAppState runs, it forwards each activity resume event to a
 * foreground-on action and each pause event to a foreground-off action, both given this AppState.
 */
package ir.tapsell.mediation.session.lifecycle

import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.session.internal.ForegroundOffAction
import ir.tapsell.mediation.session.internal.ForegroundOnAction

class AppState(private val appLifecycleListener : AppLifecycleNotifier){

    var onForeground = false
    internal fun initAppState() {
        appLifecycleListener.onActivityResumed().justDo(
            onNext = ForegroundOnAction(this)
        )
        appLifecycleListener.onActivityPaused().justDo(
            onNext = ForegroundOffAction(this)
        )
    }

}

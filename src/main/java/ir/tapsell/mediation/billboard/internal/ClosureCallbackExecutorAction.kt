/*
 * Function object that, when invoked, passes a closure callback for the loaded ad's id to
 * CallbackDispatcher.scheduleCallback on the CPU executor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureCallbackExecutorAction(private val callbackNotifier: CallbackDispatcher,
        private val adItem: LoadedAd,
        private val closure: Callback.Closure) : () -> Unit {

    override fun invoke() {
        cpuExecutor { CallbackDispatcher.scheduleCallback(callbackNotifier, adItem.adId, closure) }
    }

}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.AdCallbackNotifier
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

class ClosureCallbackExecutorAction(private val callbackNotifier: AdCallbackNotifier,
        private val adItem: LoadedAd,
        private val closure: Callback.Closure) : () -> Unit {

    override fun invoke() {
        // The closure is reported on cpuExecutor, so invoke returns without waiting for the
        // callback.
        cpuExecutor { callbackNotifier.notifyClosure(adId = adItem.adId, closure = closure) }
    }

}

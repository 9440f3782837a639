/*
 * Function object that, when run, hands a failure callback for the owning ad's id to
 * CallbackDispatcher, posting that call to cpuExecutor instead of running it on the invoking
 * thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureCallbackDispatch(
    private val router: CallbackDispatcher,
    private val owner: LoadedAd,
    private val failure: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor { CallbackDispatcher.scheduleCallback(router, owner.adId, failure) }
    }
}

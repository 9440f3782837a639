package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackRouter
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureCallbackDispatch(
    private val router: CallbackRouter,
    private val owner: LoadedAd,
    private val failure: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        // Hands the dispatch to the CPU executor, so the failure callback never runs on the
        // calling thread.
        cpuExecutor { CallbackRouter.dispatch(router, owner.adId, failure) }
    }
}

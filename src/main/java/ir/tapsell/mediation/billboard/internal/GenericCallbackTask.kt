package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackRouter

internal class GenericCallbackTask(
    private val router: CallbackRouter,
    private val owner: LoadedAd,
    private val listener: Callback,
) : () -> Unit {
    /**
     * Runs the dispatch on the caller's thread, unlike the failure and impression dispatchers.
     */
    override fun invoke() = CallbackRouter.dispatch(router, owner.adId, listener)
}

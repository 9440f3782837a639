/*
 * Function object that schedules any callback for its ad's id through CallbackDispatcher, directly
 * on the invoking thread, unlike the cpuExecutor-based dispatch classes.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal class GenericCallbackTask(
    private val router: CallbackDispatcher,
    private val owner: LoadedAd,
    private val listener: Callback,
) : () -> Unit {
    override fun invoke() = CallbackDispatcher.scheduleCallback(router, owner.adId, listener)
}

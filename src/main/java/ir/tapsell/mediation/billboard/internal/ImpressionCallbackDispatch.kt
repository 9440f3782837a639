/*
 * Function object that, when run, schedules an impression callback for the owning ad's id through
 * CallbackDispatcher, with the call itself posted to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionCallbackDispatch(
    private val router: CallbackDispatcher,
    private val owner: LoadedAd,
    private val impression: Callback.Impression,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor { CallbackDispatcher.scheduleCallback(router, owner.adId, impression) }
    }
}

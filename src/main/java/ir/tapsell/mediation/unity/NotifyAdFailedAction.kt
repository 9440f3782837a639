/*
 * Reports a failed show of one ad to Unity by passing the ad id and the failure message to
 * notifyFailedShow.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyAdFailedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        component.unityCommunicator().notifyFailedShow(adId = adId, message = message)
    }
}

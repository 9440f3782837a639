/*
 * Passes a rewarded ad's show failure to the communicator's notifyFailedShow with the ad id and
 * message, instead of naming a Unity method here.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class RewardedAdFailedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.notifyFailedShow(
            adId = adId,
            message = message
        )
    }

}

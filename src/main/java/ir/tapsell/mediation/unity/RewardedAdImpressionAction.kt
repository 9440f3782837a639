/*
 * Tells Unity that a rewarded ad recorded an impression by sending OnAdImpression with the raw ad
 * id as the message.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.di.MediatorComponent

class RewardedAdImpressionAction(
    private val component: MediatorComponent,
    private val adId: String
) : () -> Unit {

    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.sendMessageToUnity(
            methodName = "OnAdImpression",
            message = adId
        )
    }

}

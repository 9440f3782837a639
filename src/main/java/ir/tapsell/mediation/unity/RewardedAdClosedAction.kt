/*
 * Tells Unity that a rewarded ad closed by sending OnAdClosed. The message is AdShowCompletionData
 * turned into JSON by the communicator, holding the ad id and the completion state the listener
 * received.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class RewardedAdClosedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState
) : () -> Unit {

    override fun invoke() {
        val communicator = component.unityCommunicator()
        communicator.sendMessageToUnity(
            methodName = "OnAdClosed",
            message = communicator.toJson(
                AdShowCompletionData::class.java,
                AdShowCompletionData(
                    adId = adId,
                    completionState = completionState
                )
            )
        )
    }

}

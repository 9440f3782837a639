/*
 * Tells Unity that an ad was closed. It sends an OnAdClosed message whose body is the ad id and
 * the completion state, serialized to JSON by the communicator.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class NotifyAdClosedAction(
    private val component: MediatorComponent,
    private val adId: String,
    private val completionState: AdShowCompletionState,
) : () -> Unit {
    override fun invoke() {
        val unityCommunicator = component.unityCommunicator()
        // Unlike clicks and impressions, which send the bare id, this message carries a JSON
        // payload.
        unityCommunicator.sendMessageToUnity(
            methodName = "OnAdClosed",
            message = unityCommunicator.toJson(
                AdShowCompletionData::class.java,
                AdShowCompletionData(
                    adId = adId,
                    completionState = completionState,
                ),
            ),
        )
    }
}

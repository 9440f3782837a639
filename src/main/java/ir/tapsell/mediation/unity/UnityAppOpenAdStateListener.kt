/*
 * Receives app open ad events and forwards each one to Unity by wrapping it in a matching Notify
 * action and passing that action to cpuExecutor. Clicks and impressions become messages carrying
 * the bare id. Closes carry the completion state as JSON, and failures go through
 * notifyFailedShow. The listener keeps no state beyond the component and ad id, so events are
 * forwarded independently of one another.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

class UnityAppOpenAdStateListener(
    private val component: MediatorComponent,
    private val adId: String,
) : AdStateListener.AppOpen {

    override fun onAdClicked() {
        cpuExecutor(
            NotifyAdClickedAction(
                component = component,
                adId = adId,
            )
        )
    }

    override fun onAdClosed(completionState: AdShowCompletionState) {
        // The completion state is handed over as received, and NotifyAdClosedAction serializes it
        // together with the ad id.
        cpuExecutor(
            NotifyAdClosedAction(
                component = component,
                adId = adId,
                completionState = completionState,
            )
        )
    }

    override fun onAdFailed(message: String) {
        cpuExecutor(
            NotifyAdFailedAction(
                component = component,
                adId = adId,
                message = message,
            )
        )
    }

    override fun onAdImpression() {
        cpuExecutor(
            NotifyAdImpressionAction(
                component = component,
                adId = adId,
            )
        )
    }
}

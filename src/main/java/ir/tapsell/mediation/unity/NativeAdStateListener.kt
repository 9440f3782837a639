/*
 * Receives the events of one native ad and turns each into its own action queued on cpuExecutor.
 * Each action then messages Unity through the component's communicator. The listener handles no
 * event directly.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

/**
 * ShowNativeAdAction makes one listener per show, and the component and ad id given here are
 * passed into every action it queues.
 */
class NativeAdStateListener(
     private val component: MediatorComponent,
     private val adId: String
) : AdStateListener.Native {

    override fun onAdClicked() {
        cpuExecutor(
            NativeAdClickedAction(
                component = component,
                adId = adId
            )
        )
    }

    /**
     * The completion state goes through unchanged and ends up serialized in the OnAdClosed
     * message.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor(
            NativeAdClosedAction(
                component = component,
                adId = adId,
                completionState = completionState
            )
        )
    }

    override fun onAdFailed(message: String) {
        cpuExecutor(
            NativeAdFailedAction(
                component = component,
                adId = adId,
                message = message
            )
        )
    }

    override fun onAdImpression() {
        cpuExecutor(
            NativeAdImpressionAction(
                component = component,
                adId = adId
            )
        )
    }

}

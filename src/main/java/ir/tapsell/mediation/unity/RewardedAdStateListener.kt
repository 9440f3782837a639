/*
 * Receives the events of one rewarded ad and turns each into its own action queued on cpuExecutor.
 * Each action then messages Unity through the component's communicator. The listener handles no
 * event directly.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.di.MediatorComponent

/**
 * ShowRewardedCommand makes one listener per show, and the component and ad id given here are
 * passed into every action it queues.
 */
class RewardedAdStateListener(
     private val component: MediatorComponent,
     private val adId: String
) : AdStateListener.Rewarded {

    override fun onAdClicked() {
        cpuExecutor(
            RewardedAdClickedAction(
                component = component,
                adId = adId
            )
        )
    }

    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor(
            RewardedAdClosedAction(
                component = component,
                adId = adId,
                completionState = completionState
            )
        )
    }

    override fun onAdFailed(message: String) {
        cpuExecutor(
            RewardedAdFailedAction(
                component = component,
                adId = adId,
                message = message
            )
        )
    }

    override fun onAdImpression() {
        cpuExecutor(
            RewardedAdImpressionAction(
                component = component,
                adId = adId
            )
        )
    }

    /**
     * This callback exists only for rewarded ads and sends OnUserRewarded. It is separate from
     * onAdClosed, so Unity gets the reward and the close as two messages.
     */
    override fun onRewarded() {
        cpuExecutor(
            UserRewardedAction(
                component = component,
                adId = adId
            )
        )
    }

}

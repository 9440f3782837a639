/*
 * A queueable close callback that maps the completed flag to COMPLETED or SKIPPED, then may grant
 * a reward.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val completed: Boolean,
    private val adHolder: FullScreenAdManager,
) : () -> Unit {

    override fun invoke() {
        listener.onAdClosed(
            completionState = if (completed) {
                AdShowCompletionState.COMPLETED
            } else {
                AdShowCompletionState.SKIPPED
            }
        )
        // The reward follows only a completed rewarded ad, after the close event, and only if the
        // listener also implements Rewarded.
        if(adHolder.type == AdType.REWARDED && completed) {
            (listener as? AdapterAdStateListener.Rewarded)?.onRewarded()
        }
    }
}

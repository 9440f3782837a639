/*
 * A queueable close callback that reports an UNKNOWN completion state.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class InterstitialClosedAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adHolder: FullScreenAdManager,
) : () -> Unit {

    override fun invoke() {
        // For any other ad type held by the manager this does nothing, and closing is left to
        // other actions such as AdClosedAction.
        if (adHolder.type == AdType.INTERSTITIAL) {
            listener.onAdClosed(
                completionState = AdShowCompletionState.UNKNOWN
            )
        }
    }
}

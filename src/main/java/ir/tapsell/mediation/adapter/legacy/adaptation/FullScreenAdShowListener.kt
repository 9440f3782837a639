/*
 * Passes the show-time events of a Tapsell full-screen ad to a closable ad-state listener. Each
 * event becomes one action object that runs through cpuExecutor. Only the two closing paths,
 * onClosed and onRewarded, also receive adManager, so only they can touch the manager's state.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.adapter.legacy.internal.AdClickedAction
import ir.tapsell.mediation.adapter.legacy.internal.AdClosedAction
import ir.tapsell.mediation.adapter.legacy.internal.AdFailedAction
import ir.tapsell.mediation.adapter.legacy.internal.AdImpressionAction
import ir.tapsell.mediation.adapter.legacy.internal.FullScreenAdManager
import ir.tapsell.mediation.adapter.legacy.internal.InterstitialClosedAction
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.TapsellAdShowListener

internal class FullScreenAdShowListener(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adManager: FullScreenAdManager
) :
    TapsellAdShowListener() {

    override fun onAdClicked() {
        cpuExecutor(AdClickedAction(listener))
    }

    /**
     * A plain close maps to InterstitialClosedAction. A reward result maps to AdClosedAction
     * instead, which carries the completed flag.
     */
    override fun onClosed() {
        cpuExecutor(InterstitialClosedAction(listener, adManager))
    }

    override fun onError(message: String) {
        cpuExecutor(AdFailedAction(listener, message))
    }

    /**
     * Opening the ad is what gets reported as the impression.
     */
    override fun onOpened() {
        cpuExecutor(AdImpressionAction(listener))
    }

    /**
     * completed is forwarded unchanged, so a false value still goes through the close action
     * rather than the error path.
     */
    override fun onRewarded(completed: Boolean) {
        cpuExecutor(AdClosedAction(listener, completed, adManager))
    }
}

package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * State listener of an ad the user closes, told how far the show got.
 */
interface ClosableAdStateListener : AdStateListener {
    /**
     * Gets COMPLETED, SKIPPED or UNKNOWN once the user has closed the ad.
     */
    fun onAdClosed(completionState: AdShowCompletionState)
}

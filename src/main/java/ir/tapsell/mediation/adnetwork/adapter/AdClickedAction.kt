/*
 * Function object that forwards each invocation to the wrapped listener's onAdClicked.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdStateListener

internal class AdClickedAction(
    private val listener : AdStateListener
) : (() -> Unit) {
    override fun invoke() {
        listener.onAdClicked()
    }
}

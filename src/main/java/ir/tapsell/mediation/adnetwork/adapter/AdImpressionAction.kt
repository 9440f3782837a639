/*
 * Function object that forwards each invocation to the wrapped listener's onAdImpression.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdStateListener

internal class AdImpressionAction(
    private val listener : AdStateListener
) : (() -> Unit) {
    override fun invoke() {
        listener.onAdImpression()
    }
}

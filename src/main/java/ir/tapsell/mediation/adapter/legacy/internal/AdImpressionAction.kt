/*
 * A queueable function that forwards an ad impression to the stored listener when invoked.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdImpressionAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
) : () -> Unit {

    override fun invoke() {
        listener.onAdImpression()
    }
}

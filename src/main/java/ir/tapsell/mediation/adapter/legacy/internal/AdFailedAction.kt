/*
 * A queueable function that reports a show failure for the stored ad id to the listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdFailedAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adId: String,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed(adId)
    }
}

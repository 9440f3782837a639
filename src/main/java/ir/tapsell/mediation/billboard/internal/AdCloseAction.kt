/*
 * Function object that, when invoked, reports the wrapped listener's ad as closed with an UNKNOWN
 * completion state.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdCloseAction(private val listener: AdapterAdStateListener.ClosableAdStateListener) :
    () -> Unit {
    override fun invoke() {
        listener.onAdClosed(AdShowCompletionState.UNKNOWN)
    }
}

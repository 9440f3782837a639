/*
 * Wraps a Javascript load error in a TapsellException, keeping it as the cause, and reports it to
 * the view as a show failure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class LoadFailureHandler(val playableView: WebPlayableView) : ((Throwable) -> Unit) {
    override fun invoke(error: Throwable) {
        playableView.onShowFailure(TapsellException("Javascript load failure", error))
    }
}

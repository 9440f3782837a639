/*
 * Turns a JavaScript load error from the web view into a show failure on the ad, keeping the
 * cause.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException

internal class JsLoadFailureAction(private val webAdView: WebAdView) :
    (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        webAdView.onShowFailure(
            TapsellException(
                "Javascript load failure",
                it
            )
        )
    }
}

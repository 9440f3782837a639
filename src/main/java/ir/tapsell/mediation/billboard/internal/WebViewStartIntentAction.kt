/*
 * Turns a click from the web ad's page into performClick on the element; the intent data is not
 * used.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class WebViewStartIntentAction(
    private val webAdView: WebAdView,
    private val context: Context
) :
    (IntentData) -> Unit {

    override fun invoke(intentData: IntentData) {
        webAdView.performClick(context)
    }
}

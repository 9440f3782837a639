/*
 * Turns a click reported by the playable into performClick on its view; the intent data itself is
 * not used.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class PlayableStartIntentAction(
    private val webPlayableView: WebPlayableView,
    private val context: Context,
) :
    (IntentData) -> Unit {

    override fun invoke(intentData: IntentData) {
        webPlayableView.performClick(context)
    }
}

/*
 * Handles a click reported by the page, run on the UI thread by JsInterface.startIntent. It logs
 * the action type and URI, then passes all the arguments unchanged, still as strings, to the
 * interface's onStartIntent as IntentData.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewClickAction(
    private val actionType: String,
    private val uri: String,
    private val jsInterface: JsInterface,
    private val isService: String,
    private val requestCode: String,
    private val extra: String?
) :
    () -> Unit {

    override fun invoke() {
        Tlog.trace(
            LogTags.billboardTag,
            "Webview ad was clicked.",
            "ActionType" to actionType,
            "URI" to uri
        )
        jsInterface.onStartIntent.invoke(
            IntentData(
                actionType,
                uri,
                isService,
                requestCode,
                extra
            )
        )
    }
}

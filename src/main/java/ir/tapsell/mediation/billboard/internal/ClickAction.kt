/*
 * Callable run on a webview ad click: it logs the action type and URI, then forwards the click to
 * the JS interface.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.billboardTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ClickAction(val actionType: String, val uri: String, val api: JsInterface, val isService: String, val requestCode: String, val data: String?) : () -> Unit {
    override fun invoke() {
        Tlog.trace(billboardTag,
                "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri)
        // All five intent fields pass through unchanged, and data may be null.
        api.onStartIntent(IntentData(
                actionType,
                uri, isService, requestCode, data))
    }
}

/*
 * Callable that logs, under both the billboard and javascript tags, that the webview closed, then
 * notifies the JS interface through onClose.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.billboardTag
import ir.tapsell.mediation.billboard.internal.LogTags.javascriptTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class CloseWebViewAction(val jsInterface: JsInterface) : () -> Unit {
    override fun invoke() {
        Tlog.trace(billboardTag, javascriptTag, "Webview was closed successfully.")
        jsInterface.onClose()
    }
}

/*
 * Handles a close from the page on the UI thread. It logs the close, then calls the interface's
 * close callback.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebViewCloseAction(private val jsInterface: JsInterface) :
    () -> Unit {

    override fun invoke() {
        Tlog.trace(
            LogTags.billboardTag,
            LogTags.javascriptTag,
            "Webview was closed successfully."
        )
        jsInterface.onClose.invoke()
    }
}

/*
 * Handles a webview element click on the UI executor: it logs the click, parses the JSON into
 * OnClick and hands the result to the interface's onClick.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebviewClickHandler(private val jsInterface: BillboardJsInterface,
        private val clickJson: String,
        private val elementId: String) : () -> Unit {

    override fun invoke() {
        cpuExecutor {
            Tlog.trace(LogTags.billboardTag, "Webview ad element was clicked.",
                "ElementId" to elementId, "OnClick" to clickJson)
        }
        // Parsing runs on the current thread, while the log is only posted. A null parse result
        // throws TapsellException, and that exception leaves this task.
        jsInterface.run { onClick(clickAdapter.value.fromJson(clickJson)
            ?: throw TapsellException("Invalid value was received in webview ad on click info: $clickJson")) }
    }

}

/*
 * Handles a failure reported by JavaScript: it logs the message and passes it to the interface's
 * onFailure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebviewAdShowFailureHandler(private val jsInterface: BillboardJsInterface,
        private val message: String) : () -> Unit {

    override fun invoke() {
        // Logging is posted to the CPU executor, so it may run after onFailure has already
        // returned.
        cpuExecutor {
            Tlog.error(LogTags.billboardTag, LogTags.javascriptTag, "Failure called from JS.",
                 "Message" to message)
        }
        jsInterface.onFailure(message)
    }

}

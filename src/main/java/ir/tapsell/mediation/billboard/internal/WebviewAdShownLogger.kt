/*
 * Trace-logs a successful webview ad show; BillboardJsInterface runs it on the CPU executor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

object WebviewAdShownLogger : () -> Unit {

    override fun invoke() {
        Tlog.trace(LogTags.billboardTag, LogTags.javascriptTag, "Webview ad was shown successfully.")
    }

}

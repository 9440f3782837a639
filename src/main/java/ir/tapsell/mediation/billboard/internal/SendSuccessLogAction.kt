/*
 * Wraps a SendSuccessAction with a debug log of how many reports were sent. The log is written
 * first, then the wrapped action removes the reports and signals success.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendSuccessLogAction(
    private val sentReports: List<UrlCallbackReport>,
    private val successAction: SendSuccessAction
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(
            LogTags.billboardTag, LogTags.callbackTag, "Callback reports were successfully sent.",
            "Count" to sentReports.size
        )
        successAction.invoke()
    }
}

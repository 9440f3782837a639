/*
 * Runs the reports-sent log action whenever a report response arrives; the body's content is
 * ignored.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.report.ReportsSentLogAction
import okhttp3.ResponseBody

internal class ReportResponseHandler(
    private val reportsSentLogAction: ReportsSentLogAction
) : (ResponseBody) -> Unit {
    override fun invoke(it: ResponseBody) {
        reportsSentLogAction()
    }
}

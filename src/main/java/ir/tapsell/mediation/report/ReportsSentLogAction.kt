/*
 * Success callback for a report send that logs how many reports of each class were sent and then
 * runs the success action.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class ReportsSentLogAction(
    private val reports: List<Report>,
    private val onComplete: SendReportsSuccessAction,
) : () -> Unit {
    override fun invoke() {
        // Keys are runtime class simple names, so two reports of class A and one of class B give
        // {A=2, B=1}.
        val groups = reports.groupBy { report ->
            report::class.simpleName
        }.mapValues {
            it.value.size
        }

        Tlog.debug(
            LogTag.T_MEDIATOR, LogTag.T_REPORT,
            message = "Reports were successfully sent.",
            "Count" to groups
        )
        onComplete()
    }
}

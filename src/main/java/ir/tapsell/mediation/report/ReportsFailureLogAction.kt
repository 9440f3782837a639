/*
 * Error callback for a failed report send that logs the throwable and then runs the failure
 * action, so the step is marked failed.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class ReportsFailureLogAction(
    private val onComplete: SendReportsFailureAction
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR, LogTag.T_REPORT,
            message = "Failure trying to send ad reports.",
            e = e
        )
        onComplete()
    }

}

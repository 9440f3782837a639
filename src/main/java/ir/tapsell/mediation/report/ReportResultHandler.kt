/*
 * Maps the boolean outcome of a report send onto a TaskResult. Success completes the task; failure
 * logs a debug message and asks the task to retry.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class ReportResultHandler(
    private val result: TaskResult,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Scheduling a retry for sending reports due to failure."
            )
            result.retry()
        }
    }
}

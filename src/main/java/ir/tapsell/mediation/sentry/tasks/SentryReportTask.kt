/*
 * Fetches the report handler from the Sentry component, sends one report and sets the task result
 * from how the call ends.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.sentry.di.SentryComponent

/**
 * The periodic report: sends what the registered data providers report, and retries when the
 * envelope is not accepted.
 */
class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("SentryReport", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // If the Sentry component is missing, the task throws TapsellException instead of marking
        // success or retry.
        val reporter = TapsellInternals.getComponent(SentryComponent::class.java)?.reportHandler()
            ?: throw TapsellException("Error trying to retrieve Sentry instance in sentry report task")
        // The first callback marks the task a success and the second asks for a retry. The result
        // is set only from the call's outcome.
        reporter.report().callBy({ result.success() }, { result.retry() })
    }
}

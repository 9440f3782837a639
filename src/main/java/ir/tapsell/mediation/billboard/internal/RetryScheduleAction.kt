package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class RetryScheduleAction(private val reportManager: CallbackReportManager) :
    (Boolean) -> Unit {
    /**
     * The boolean result is ignored; every relay emission schedules the report-sending task.
     */
    override fun invoke(result: Boolean) {
        // Schedules the task that sends the pending callback reports
        reportManager.taskScheduler.scheduleTask(CallbackReportPosterOptions.INSTANCE)
    }
}

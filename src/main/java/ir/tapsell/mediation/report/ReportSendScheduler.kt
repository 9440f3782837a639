/*
 * Schedules the report poster task on every call, whether success is true or false.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.tasks.ReportPosterOptions

internal class ReportSendScheduler(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterOptions.instance)
    }
}

/*
 * Schedules the report poster task on every call; the boolean passed in does not affect what
 * happens.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.tasks.ReportPosterOptions

internal class ReportRetryScheduler(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterOptions.instance)
    }
}

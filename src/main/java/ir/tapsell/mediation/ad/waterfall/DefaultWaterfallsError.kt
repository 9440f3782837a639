/*
 * Handles a failed fetch of default waterfalls by logging the error and asking the owning task to
 * retry.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class DefaultWaterfallsError(private val taskResult: TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Error trying to fetch default waterfalls", error)
        taskResult.retry()
    }
}

/*
 * Error callback for a waterfall fetch: logs the error with the zone id, then calls retry on the
 * task's result.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchFailure(
    private val zoneId: String,
    private val result: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
        result.retry()
    }
}

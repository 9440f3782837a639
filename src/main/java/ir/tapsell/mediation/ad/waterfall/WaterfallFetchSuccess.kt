/*
 * Success callback for a waterfall fetch: logs the ad networks, stores the waterfall by zone id,
 * completes that zone's lifecycle state if one exists and reports success.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class WaterfallFetchSuccess(
    private val zoneId: String,
    private val manager: WaterfallManager,
    private val result: TaskResult
) : (Waterfall) -> Unit {
    override fun invoke(waterfall: Waterfall) {
        Tlog.debug(
            LogTag.T_MEDIATOR,
            LogTag.T_WATERFALL,
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to waterfall.waterfall.map { it.adNetwork }
        )
        // The waterfall is stored before complete(), so it is in place when that state completes.
        manager.waterfalls[zoneId] = waterfall
        manager.lifecycleStates[zoneId]?.complete()
        result.success()
    }

}

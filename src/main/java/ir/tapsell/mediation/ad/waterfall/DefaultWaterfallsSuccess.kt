/*
 * Merges fetched default waterfalls into the manager's cache without overwriting zones that
 * already have one, then marks the task successful. For example, with z1 cached and defaults for
 * z1 and z2, only z2 is added.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class DefaultWaterfallsSuccess(
        private val manager: WaterfallManager,
        private val taskResult: TaskResult) : (Map<String, Waterfall>) -> Unit {

    override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
        Tlog.debug(LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "Default waterfall was captured for all zones",
            "ZoneCount" to defaultWaterfalls.size
        )
        val waterfalls = manager.waterfalls
        defaultWaterfalls.forEach { (zoneId, waterfall) ->
            if (!waterfalls.containsKey(zoneId)) {
                waterfalls[zoneId] = waterfall
            }
        }
        taskResult.success()
    }
}

/*
 * When run as a no-argument callback, it turns the zone and request details into task data and
 * schedules a waterfall update task keyed by zone id.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.tasks.WaterfallUpdateOptions

/**
 * Schedules a waterfall fetch for the zone unless the app is disabled.
 */
internal class WaterfallFetchAction(
    private val manager: WaterfallManager,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, String>?,
) : () -> Unit {

    override fun invoke() {
        if (manager.tapsellConfig.getAppStatus().isDisabled()) return
        // Null request params become an empty map's string, so request_params is always present.
        val data = taskDataOf(
            "zone_id" to zoneId,
            "request_id" to requestId,
            "request_params" to (requestParams ?: mapOf()).toString()
        )

        manager.taskScheduler.scheduleTask(WaterfallUpdateOptions.instance, zoneId, data)
    }
}

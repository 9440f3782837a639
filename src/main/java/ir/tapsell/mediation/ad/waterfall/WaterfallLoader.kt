/*
 * Answers a zone's waterfall request from the manager's cache. On a miss it queues a delivery on
 * the zone's LifecycleState instead. In both cases it then registers a WaterfallFetchAction for
 * the zone, to run on the config fetch result.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class WaterfallLoader(
        private val manager: WaterfallManager,
        private val zoneId: String,
        private val requestId: String,
        private val requestParams: Map<String, String>?,
        private val callback: WaterfallListener) : () -> Unit {

    override fun invoke() {
        val waterfall = manager.waterfalls[zoneId]
        if (waterfall != null) {
            callback.onWaterfall(waterfall)
        } else {
            Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_WATERFALL,
                "No waterfall was available in cache for requested zone id",
                "zoneId" to zoneId,
                "requestId" to requestId
            )
            // The LifecycleState is created on the first miss for a zone and then reused, so all
            // callers waiting on that zone share it.
            val lifecycleState = manager.lifecycleStates.getOrPut(zoneId) { LifecycleState() }
            lifecycleState.wait(CachedWaterfallCallback(manager, zoneId, callback))
        }
        // This runs even on a cache hit, so every load also registers a WaterfallFetchAction.
        manager.coreLifecycle.waitForConfigFetchResult(WaterfallFetchAction(manager, zoneId, requestId, requestParams))
    }
}

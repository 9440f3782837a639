package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.internal.LifecycleStates
import ir.tapsell.mediation.network.NetworkManager

class WaterfallManager internal constructor(
    val coreLifecycle: CoreLifecycle,
    internal val networkCourier: NetworkManager,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: LifecycleStates,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage
) {
    /**
     * Waterfalls are kept in storage under "ad-waterfall", keyed by zone id.
     */
    internal val waterfalls = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Lifecycle states live only in memory, so after a restart a zone can have a stored waterfall
     * but no state entry.
     */
    internal val lifecycleStates: LinkedHashMap<String, LifecycleState> = LinkedHashMap()

    /**
     * Once the ad networks are configured, hands the zone's waterfall to the callback: the cached
     * one at once, otherwise the one the zone's fetch brings.
     */
    internal fun waitForWaterfall(
        zoneId: String,
        requestId: String,
        requestParams: Map<String, String>?,
        callback: WaterfallListener
    ) = mediatorLifecycle.primaryState.wait(WaterfallLoader(this, zoneId, requestId, requestParams, callback))
}

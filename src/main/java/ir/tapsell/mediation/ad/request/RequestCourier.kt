/*
 * Collapses bursts of ad requests into one callback per zone id. Each zone with requests in flight
 * has its own relay in pendingRelays, and every call pushes a value into it. Once the configured
 * quiet period passes, the entry is dropped and the callback runs.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Debounces ad requests per zone id, so that repeated requests for the same zone id
 * lead to a single invocation of the callback.
 */
class RequestCourier internal constructor(internal val requestHandler: AdRequestManager, val tapsellConfig: CoreConfig) {
    val pendingRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun request(zoneId: String, requestCallback: (Boolean) -> Unit) {
        Tlog.trace(
            LogTag.T_MEDIATOR, LogTag.T_REQUEST, "Ad request was invoked.",
            "ZoneId" to zoneId
        )

        // Only the first call of a burst builds the debounce chain, so only its requestCallback
        // runs; callbacks passed by later calls for the same zone are not used.
        if (!pendingRelays.containsKey(zoneId)) {
            pendingRelays[zoneId] = PublishRelay()
            // The wait comes from the config key adRequestDebounceTime, 300 ms by default, and
            // each accept restarts it.
            pendingRelays[zoneId]?.debounce(
                tapsellConfig.getTime(
                    "adRequestDebounceTime",
                    millis(300L)
                )
            )
                ?.justDo { isMain ->
                    pendingRelays.remove(zoneId)
                    // The entry was removed first, so a request made after this point starts a new
                    // relay.
                    requestCallback(isMain)
                }
        }
        pendingRelays[zoneId]?.accept(true)
    }
}

/*
 * Debounces show requests for each ad id. The first show call for an id opens a relay and
 * subscribes that call's callback. Every call, first or repeated, pushes true into the relay, so
 * the callback fires once after the calls stop for the configured window.
 */
package ir.tapsell.mediation.ad.show

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

class AdShowManager(
    val showHandler: ShowHandler,
    private val tapsellConfig: CoreConfig,
) {

    /**
     * Holds one relay for each ad id with a pending show. An entry exists only between the first
     * call and the debounced callback.
     */
    private val relays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(adId: String, callback: (Boolean) -> Unit) {
        Tlog.trace(LogTag.T_MEDIATOR, LogTag.T_SHOW, "Ad show was invoked.")
        // Only the first call in a burst subscribes. Callbacks passed by later calls while the
        // relay exists are never invoked.
        if (!relays.containsKey(adId)) {
            relays[adId] = PublishRelay()
            // Repeated show calls for the same ad are debounced; the relay is dropped once the callback runs
            relays[adId]?.run {
                // The delay comes from the config key "adShowDebounceTime" and is 300 ms when
                // unset. For example, calls at 0 ms and 200 ms produce one emission at 500 ms.
                debounce(tapsellConfig.getTime("adShowDebounceTime", millis(300L)))
            }?.justDo {
                // Removing the relay before the callback runs lets a show call made from inside
                // the callback start a new relay.
                relays.remove(adId)
                callback(it)
            }
        }
        relays[adId]?.accept(true)
    }
}

/*
 * Keeps one PublishRelay per ad id, lazily created by subscribe, and wires the notifier's streams
 * to it: a load event for an id fires Unit into that id's relay, while destroy events go to
 * RemoveCallbackHandler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdRelayRegistry(
    adStateNotifier: AdStateNotifier
) {
    val relays: MutableMap<String, PublishRelay<Any>> = mutableMapOf()

    init {
        val removeCallbackHandler = RemoveCallbackHandler(this)
        adStateNotifier.destroyEvent.justDo { removeCallbackHandler(it) }

        adStateNotifier.loadRelay.justDo { adId ->
            relays[adId]?.accept(Unit)
        }
    }

    /**
     * Load events for an id with no relay yet are dropped.
     */
    fun subscribe(adId: String, action: (Any) -> Unit) {
        relays
            .getOrPut(adId) { PublishRelay() }.justDo { action(it) }
    }
}

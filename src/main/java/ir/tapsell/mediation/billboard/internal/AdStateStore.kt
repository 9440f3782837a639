/*
 * Groups registered ad elements by their ad id, so find can return the first element of an ad
 * whose tag matches. When the notifier's destroy event emits an id, that ad's whole group is
 * dropped.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateStore(adStateNotifier: AdStateNotifier) {
    private val elementsById: LinkedHashMap<String, MutableList<AdElement>> = LinkedHashMap()

    init {
        adStateNotifier.destroyEvent.justDo { id -> elementsById.remove(id) }
    }

    fun register(element: AdElement) {
        uiExecutor { elementsById.addToMapList(element.adId, element) }
    }

    /**
     * The ad's registered element with this tag, or null.
     */
    fun find(adId: String, tag: String): AdElement? = elementsById[adId]?.firstOrNull { it.tag == tag }
}

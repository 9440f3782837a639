package ir.tapsell.mediation.billboard.internal

import android.view.View

import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateStore(adStateNotifier: AdStateNotifier) {
    /**
     * Insertion order is kept, so iteration follows registration order.
     */
    private val elementsById: LinkedHashMap<String, BillboardElement<out View>> = LinkedHashMap()

    init {
        // A destroy event removes the element by id; an unknown id leaves the map unchanged.
        adStateNotifier.destroyEvent.justDo { id -> elementsById.remove(id) }
    }

    fun register(element: BillboardElement<out View>) {
        // The insertion is posted to the UI thread, so the element is not in the map right after
        // this returns.
        uiExecutor { elementsById.putElement(element.id, element) }
    }
}

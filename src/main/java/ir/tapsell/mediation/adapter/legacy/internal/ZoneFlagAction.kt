/*
 * Emits true to the impression subscriber for the given id, creating that subscriber first if it
 * is absent.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class ZoneFlagAction(private val adapter: TapsellBannerAdapter, private val id: String) :
    () -> Unit {
    override fun invoke() {
        adapter.impressionSubscribers.fetchOrCreate(id).accept(true)
    }
}

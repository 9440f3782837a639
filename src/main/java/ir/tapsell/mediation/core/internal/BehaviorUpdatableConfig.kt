/*
 * Relays config update signals: updateConfig pushes true into a behavior relay, and each
 * onConfigUpdate callback is subscribed to that relay through ConfigUpdateCallback.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class BehaviorUpdatableConfig : UpdatableConfig {
    private val updates = BehaviorRelay<Boolean>()

    override fun onConfigUpdate(onUpdate: () -> Unit) {
        updates.justDo(onNext = ConfigUpdateCallback(onUpdate))
    }

    override fun updateConfig() {
        updates.accept(true)
    }
}

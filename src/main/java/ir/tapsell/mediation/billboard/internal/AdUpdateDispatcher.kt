/*
 * Pushes each progress update's position into the relay tracked for that ad id; ids without a
 * relay are silently ignored.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class AdUpdateDispatcher(
    private val tracker: AdStateTracker
) : ((ProgressInfo) -> Unit) {
    override fun invoke(update: ProgressInfo) {
        val relay: PublishRelay<Position>? = tracker.states[update.adId]
        relay?.accept(update.position)
    }
}

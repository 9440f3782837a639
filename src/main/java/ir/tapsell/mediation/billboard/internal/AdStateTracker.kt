package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateTracker(
    private val adStateNotifier: AdStateNotifier
) {

    /**
     * Holds a playback progress relay per ad id; the destroy and progress handlers registered
     * below use this map.
     */
    val states = mutableMapOf<String, PublishRelay<Position>>()

    init {
        // Subscriptions are made once, at construction, so every tracker reacts to destroy and
        // error events for its whole lifetime.
        adStateNotifier.destroyEvent.justDo(onNext = AdStateDestroyHandler(this))
        adStateNotifier.progressRelay.justDo(onNext = AdUpdateDispatcher(this))
    }

}

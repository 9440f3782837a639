package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateTracker(
    private val adStateNotifier: AdStateNotifier
) {

    /**
     * Holds callbacks keyed by ad id; the destroy and error handlers registered below use this
     * map.
     */
    val states = mutableMapOf<String, MutableList<() -> Unit>>()

    init {
        // Subscriptions are made once, at construction, so every tracker reacts to destroy and
        // error events for its whole lifetime.
        adStateNotifier.destroyEvent.justDo(onNext = AdStateDestroyHandler(this))
        adStateNotifier.errorRelay.justDo(onNext = AdStateErrorHandler(this))
    }

}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Holds one mutable map per ad lifecycle state, keyed by string, and registers a handler to react
 * to destroy events.
 */
internal class AdStateMapHolder(adStateNotifier: AdStateNotifier) {

    val initialStates = mutableMapOf<String, Any?>()
    val shownStates = mutableMapOf<String, Any?>()
    val clickedStates = mutableMapOf<String, Any?>()
    val closedStates = mutableMapOf<String, Any?>()
    val impressionStates = mutableMapOf<String, Any?>()
    val failedStates = mutableMapOf<String, Any?>()
    val pendingStates = mutableMapOf<String, Any?>()

    init {
        // Subscribing in init ties the update handler to this holder for its whole lifetime,
        // starting from construction.
        adStateNotifier.destroyEvent.justDo(onNext = AdStateMapUpdate(this))
    }
}

/*
 * Keeps seven maps from a string key to a BehaviorRelay of strings, one per ad state, and hooks an
 * AdStateMapUpdate onto the notifier's destroy event when built.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateMapHolder(adStateNotifier: AdStateNotifier) {

    val initialStates = mutableMapOf<String, BehaviorRelay<String>>()
    val shownStates = mutableMapOf<String, BehaviorRelay<String>>()
    val clickedStates = mutableMapOf<String, BehaviorRelay<String>>()
    val closedStates = mutableMapOf<String, BehaviorRelay<String>>()
    val impressionStates = mutableMapOf<String, BehaviorRelay<String>>()
    val failedStates = mutableMapOf<String, BehaviorRelay<String>>()
    val pendingStates = mutableMapOf<String, BehaviorRelay<String>>()

    init {
        // The update is given this holder, so the destroy handler can reach all seven state maps.
        adStateNotifier.destroyEvent.justDo(onNext = AdStateMapUpdate(this))
    }
}

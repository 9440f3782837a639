/*
 * Wires one adapter listener, for a given ad id, to the impression, click and failure channels
 * kept by AdStateNotifier.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class ListenerNotifier(
    val adStateNotifier: AdStateNotifier,
) {

    fun registerListener(id: String, listener: AdapterAdStateListener) {
        val todo = ImpressionDispatchTask(listener)
        // getOrPut creates a LifecycleState for an unseen id, so a listener registered first still
        // hands its impression task to that state's wait.
        adStateNotifier.requestIdsAdIdsById.getOrPut(id, ::LifecycleState).wait(todo)

        val clickTodo = ClickDispatcher(listener)
        // Click and failure dispatchers are added under the same id through addToMapList, and each
        // wraps this same listener.
        adStateNotifier.adContainersById.addToMapList(id, clickTodo)

        val failedTodo = FailedDispatcher(listener)
        adStateNotifier.failedAdsById.addToMapList(id, failedTodo)
    }
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class ListenerNotifier(
    private val adStateNotifier: AdStateNotifier,
) {

    /**
     * Hooks one listener to three per-id sources: impression, click and failure.
     */
    fun registerListener(id: String, listener: AdapterAdStateListener) {
        val todo = ImpressionDispatchTask(listener)
        // getOrPut creates the lifecycle state on first use, so waiting works before the state
        // exists.
        adStateNotifier.requestIdsById.getOrPut(id, ::LifecycleState).wait(todo)

        val clickTodo = ClickDispatcher(listener)
        CallbackRegistry.register(adStateNotifier.adContainersById, id, clickTodo)

        val failedTodo = FailedDispatcher(listener)
        CallbackRegistry.register(adStateNotifier.failedAdsById, id, failedTodo)
    }
}

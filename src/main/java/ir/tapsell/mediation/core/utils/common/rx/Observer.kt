/*
 * Wraps an Executor for one relay subscriber. Each element must pass every filter. It is then
 * either debounced, so that a delayed task later delivers the stored element, or counted, so that
 * only every bulkCount-th element is delivered.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.DebounceRunnable
import ir.tapsell.mediation.core.utils.Debouncer
import ir.tapsell.mediation.core.utils.common.IdGenerator

class Observer<T>(
    private val on: Executor<T>,
    private val filters: List<Filter<T>> = listOf(),
    private val debouncer: Debouncer? = null,
    private val bulkCount: Int = 1
) {
    /**
     * Counts passing elements since the last delivery. With bulkCount 3, the 3rd and 6th are
     * forwarded; a bulkCount below 1 never matches.
     */
    private var count = 0
    /**
     * Any failing filter rejects the element; an empty filter list accepts everything.
     */
    private fun shouldCall(element: T): Boolean {
        filters.forEach { filter ->
            if (!filter.checker(element)) return false
        }
        return true
    }

    fun onError(e: Throwable) {
        on.onError(e)
    }

    private var currentElement: T? = null

    private val debouncerCallback: () -> Unit = {
        currentElement?.let { on.onNext(it) }
    }

    fun onNext(element: T) {
        if (shouldCall(element)) {
            if (debouncer != null) {
                // The element and callback are stored before scheduling, so the delayed run
                // delivers the newest element. A fresh key is tagged on each call. This path skips
                // bulk counting.
                currentElement = element
                debouncer.pendingAction = debouncerCallback
                debouncer.pendingKey = IdGenerator.generateId()
                cpuExecutor(debouncer.debounceTime, DebounceRunnable(debouncer, debouncer.pendingKey))
            } else {
                count++
                if (bulkCount == count) {
                    count = 0
                    on.onNext(element)
                }
            }
        }
    }

    fun onSubscribe() {
        on.onSubscribe?.invoke()
    }
}

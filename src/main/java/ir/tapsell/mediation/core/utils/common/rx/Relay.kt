/*
 * Base for simple push streams. Subclasses decide in accept how an element is emitted, and onNext
 * delivers it synchronously to each observer in subscription order. debounce, emitEvery and filter
 * leave existing subscriptions unchanged. They stage settings that the next subscribe call builds
 * into its Observer and then clears. throttleLast returns a separate relay that is fed through a
 * subscription on this one.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.Debouncer
import ir.tapsell.mediation.core.utils.common.Time

abstract class Relay<T> : Consumer<T> {
    /**
     * Staged settings, consumed and reset by the next subscribe.
     */
    private var debouncer: Debouncer? = null
    private var observers = mutableListOf<Observer<T>>()
    private var filters = mutableListOf<Filter<T>>()
    private var onEvery = 1

    abstract override fun accept(element: T)

    fun debounce(interval: Time): Relay<T> {
        debouncer = Debouncer(interval)
        return this
    }

    fun emitEvery(count: Int): Relay<T> {
        onEvery = count
        return this
    }

    fun filter(checker: (T) -> Boolean): Relay<T> {
        filters.add(Filter(checker))
        return this
    }

    /**
     * A relay that, at the end of each interval in which this one emitted, emits the last element
     * of that interval.
     */
    fun throttleLast(interval: Time): Relay<T> {
        val throttled = PublishRelay<T>()
        val lock = Any()
        var latest: T? = null
        var windowOpen = false
        // This subscription consumes any settings staged earlier. The first element opens a window
        // that closes after interval and emits the latest one. With 1s: a at 0 and b at 0.4 emit b
        // at 1s; c at 1.5 opens a new window.
        subscribe(onError = {}) { element ->
            synchronized(lock) {
                latest = element
                if (!windowOpen) {
                    windowOpen = true
                    cpuExecutor(interval) {
                        @Suppress("UNCHECKED_CAST")
                        val last = synchronized(lock) { windowOpen = false; latest as T }
                        throttled.accept(last)
                    }
                }
            }
        }
        return throttled
    }

    fun onNext(element: T) {
        observers.forEach {
            try {
                it.onNext(element)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }
    }

    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ) {
        // The staged filter list is handed over before subscribe swaps in a new list, so later
        // filter calls leave this observer unchanged.
        subscribe(
            Observer(
                Executor(onSubscribe, onNext, onError),
                filters,
                debouncer,
                onEvery
            )
        )
    }

    open fun subscribe(observer: Observer<T>) {
        filters = mutableListOf()
        debouncer = null
        onEvery = 1
        observers.add(observer)
        // A failure in onSubscribe goes to onError; the observer stays registered.
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }
}

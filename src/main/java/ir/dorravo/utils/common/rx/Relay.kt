package ir.dorravo.utils.common.rx

import ir.dorravo.debounce.Debouncer
import ir.dorravo.utils.common.Time

/**
 * debounce, emitEvery and filter configure only the next subscribe call; subscribe resets them, so
 * each subscription gets its own settings.
 */
abstract class Relay<T> : Consumer<T> {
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

    fun onNext(element: T) {
        observers.forEach {
            // An exception from one observer goes to that observer's onError and does not stop
            // delivery to the rest.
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
        // Resetting after handing the values to the Observer keeps these settings from leaking
        // into later subscriptions.
        filters = mutableListOf()
        debouncer = null
        onEvery = 1
        observers.add(observer)
        try {
            // A throw from the onSubscribe callback is routed to the observer's onError instead of
            // escaping subscribe.
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }
}

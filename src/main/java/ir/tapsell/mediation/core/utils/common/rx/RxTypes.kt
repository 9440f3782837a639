package ir.tapsell.mediation.core.utils.common.rx

/**
 * Takes each value handed to a relay.
 */
interface Consumer<T> {
    fun accept(element: T)
}

/**
 * The callbacks one subscription runs.
 */
class Executor<T>(
    val onSubscribe: (() -> Unit)?,
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit
)

/**
 * A value reaches a subscriber only when the checker passes it.
 */
class Filter<T>(val checker: (T) -> Boolean)

/**
 * A relay that sends each accepted value to its subscribers and keeps none.
 */
class PublishRelay<T> : Relay<T>() {
    /**
     * The value goes straight to onNext, so a subscriber that joins later never receives it.
     */
    override fun accept(element: T) = onNext(element)
}

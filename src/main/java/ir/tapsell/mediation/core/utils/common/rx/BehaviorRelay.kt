/*
 * Relay that remembers the last accepted element, or the given default, and replays it to each new
 * subscriber right after it subscribes.
 */
package ir.tapsell.mediation.core.utils.common.rx

class BehaviorRelay <T>(defaultValue: T? = null) : Relay<T>() {
    private var currentValue: T? = defaultValue
    override fun accept(element: T) {
        currentValue = element
        super.onNext(element)
    }

    override fun subscribe(observer: Observer<T>) {
        super.subscribe(observer)
        currentValue?.let {
            observer.onNext(it)
        }
    }
}

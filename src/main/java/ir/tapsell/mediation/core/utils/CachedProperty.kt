package ir.tapsell.mediation.core.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A Cached property delegate that calculates the value using the [sourceProvider]. If source equals
 * to the source given in previous call of [getValue], [getValue] will return the cached value,
 * otherwise the value will call the [transformer] function to calculate the performance costly new
 * value. Remember it only takes care of source, if you give the delegate an object that represents
 * a data from a global holder, and you change the global data, change the reference instead
 */
internal class CachedProperty<T, R, S>(
    private val sourceProvider: () -> S,
    private val transformer: (S) -> R,
    private val comparator: (a: S?, b: S?) -> Boolean,
) : ReadOnlyProperty<T, R> {

    /**
     * Separate flag so a null source or null value can still be cached.
     */
    private var initialized: Boolean = false
    private var cachedValue: R? = null
    private var lastSource: S? = null

    override fun getValue(thisRef: T, property: KProperty<*>): R {
        val source = sourceProvider()
        // First access always computes; afterwards only a source that the comparator reports as
        // different recomputes.
        if (!initialized || !comparator(lastSource, source)) {
            lastSource = source
            @Suppress("UNCHECKED_CAST")
            cachedValue = transformer(source as S)
            initialized = true
        }
        @Suppress("UNCHECKED_CAST")
        return cachedValue as R
    }
}

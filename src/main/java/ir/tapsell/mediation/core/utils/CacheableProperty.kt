package ir.tapsell.mediation.core.utils

import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A delegate that returns the cached object as long as its source stays equal. If
 * the source changes, a new object is created and cached.
 * @param sourceProvider a lambda that returns the source value to look for changes
 * @param transformer a lambda that gets called after any changes happen and should return an object
 */
fun <S, T> Delegates.cacheable(sourceProvider: () -> S, transformer: (S) -> T): ReadOnlyProperty<Any?, T> =
    CacheableDelegate(sourceProvider, transformer, ValueEqualsComparator)

/**
 * A delegate that returns the cached object as long as all of its params stay equal. If any of
 * the params change, a new object is created and cached.
 * @param keyProvider a lambda that returns the list of the params to look for changes
 * @param creator a lambda that gets called after any changes happen and should return an object
 */
fun <T> Delegates.cacheable(keyProvider: () -> Array<Any?>, creator: () -> T): ReadOnlyProperty<Any?, T> =
    CacheableDelegate(keyProvider, KeyIgnoringCreator(creator), KeyArrayComparator)

/**
 * Cache is rebuilt when the source differs from the last one, or when no result is held yet. A
 * transformer returning null is therefore called again on every read.
 */
private class CacheableDelegate<S, T> internal constructor(
    private val sourceProvider: () -> S,
    private val transformer: (S) -> T,
    private val comparator: Comparator<in S>,
) : ReadOnlyProperty<Any?, T> {

    private var cached: S? = null
    private var result: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>) = synchronized(this) {
        val newValue = sourceProvider()
        if (comparator.compare(newValue, cached as S) != 0 || result === null) {
            cached = newValue
            result = transformer(newValue)
        }
        result as T
    }
}

/**
 * Compares arrays element by element, so a freshly built key array with equal contents still hits
 * the cache.
 */
private object KeyArrayComparator : Comparator<Array<Any?>> {

    override fun compare(o1: Array<Any?>?, o2: Array<Any?>?) =
        if (o1.contentEquals(o2)) 0 else -1

}

/**
 * Only equality matters here, so any difference is reported as -1 and ordering is never used.
 */
private object ValueEqualsComparator : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?) = if (o1 == o2) 0 else -1

}

/**
 * Lets the key-array form reuse CacheableDelegate. The keys only decide when to rebuild and are
 * never passed to the creator.
 */
private class KeyIgnoringCreator<T>(private val nonReflectiveCreator: () -> T) : (Array<Any?>) -> T {
    override fun invoke(p1: Array<Any?>) = nonReflectiveCreator()
}

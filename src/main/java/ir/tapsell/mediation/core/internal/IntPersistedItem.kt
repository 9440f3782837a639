/*
 * Persists one Int under a single TapsellStorage key. get, set and delete act on that key, and
 * getValue and setValue let it serve as a delegated property.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

internal class IntPersistedItem(
    private val storage: TapsellStorage,
    private val key: String,
    private val defaultValue: Int,
) : PersistedItem<Int> {
    override fun delete() {
        storage.remove(key)
    }

    override fun get(): Int {
        return storage.getInt(key, defaultValue)
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return get()
    }

    override fun set(item: Int) {
        // Any Int is passed to storage unchanged.
        storage.put(key, item)
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        set(value)
    }
}

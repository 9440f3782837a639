/*
 * Maps one Float setting onto a fixed TapsellStorage key, so a property declared with Kotlin's by
 * delegation reads and writes storage through get and set.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

internal class FloatPersistedItem(
    private val storage: TapsellStorage,
    private val key: String,
    private val defaultValue: Float,
) : PersistedItem<Float> {
    override fun delete() {
        storage.remove(key)
    }

    override fun get(): Float {
        // The fallback value is handed to storage with each read.
        return storage.getFloat(key, defaultValue)
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        return get()
    }

    override fun set(item: Float) {
        storage.put(key, item)
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Float) {
        set(value)
    }
}

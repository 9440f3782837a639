/*
 * Backs one Boolean setting with a single TapsellStorage key, used through get, set and delete or
 * as a property delegate whose getValue and setValue forward to them.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

internal class BooleanPersistedItem(
    private val storage: TapsellStorage,
    private val key: String,
    private val defaultValue: Boolean,
) : PersistedItem<Boolean> {
    override fun delete() {
        storage.remove(key)
    }

    override fun get(): Boolean {
        // defaultValue is passed to storage on each read and is never stored itself.
        return storage.getBoolean(key, defaultValue)
    }

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return get()
    }

    override fun set(item: Boolean) {
        storage.put(key, item)
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        set(value)
    }
}

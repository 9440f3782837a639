/*
 * Exposes one Long preference key as a PersistedItem and property delegate, reading and writing
 * through TapsellStorage.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

internal class LongPreference(
    private val storage: TapsellStorage,
    private val key: String,
    private val defaultValue: Long,
) : PersistedItem<Long> {

    override fun delete() = storage.remove(key)

    /**
     * Returns defaultValue when the key has never been written or was deleted.
     */
    override fun get(): Long = storage.getLong(key, defaultValue)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Long = get()

    override fun set(value: Long) = storage.put(key, value)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) = set(value)
}

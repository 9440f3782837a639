/*
 * Binds one storage key to a String value, usable as a property delegate or through get, set and
 * delete.
 */
package ir.tapsell.mediation.core.internal

import kotlin.reflect.KProperty

class PersistedStringItem internal constructor(
    val storage: TapsellStorage,
    val key: String,
    val default: String
) : PersistedItem<String> {

    /**
     * thisRef and property are ignored, so every property delegating to this instance shares the
     * same key.
     */
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): String = get()

    /**
     * The default is passed straight to storage.getString on every read.
     */
    override fun get() = storage.getString(key, default)

    override operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: String
    ) {
        set(value)
    }

    override fun set(value: String) {
        storage.put(key, value)
    }

    override fun delete() {
        storage.remove(key)
    }
}

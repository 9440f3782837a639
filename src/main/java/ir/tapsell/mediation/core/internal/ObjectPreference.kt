/*
 * Stores a single object as JSON under one key, acting as a PersistedItem and property delegate.
 * get and set use the adapter they were given, or build one from valueType through Moshi. With
 * neither, get returns defaultValue and set does nothing, and any error is logged rather than
 * thrown.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.reflect.KProperty

internal class ObjectPreference(
    private val storage: TapsellStorage,
    private val key: String,
    private val defaultValue: Any?,
    private val adapter: JsonAdapter<Any>?,
    private val valueType: Class<out Any>?
) : PersistedItem<Any?> {
    override fun delete(): Unit = storage.remove(key)

    override fun get(): Any? {
        try {
            // A pending value in dirtyValues takes precedence over the stored preference, so a
            // value that was set but not yet flushed is read back.
            var serialized = (storage.dirtyValues[key] as? String)
            if (serialized == null) {
                serialized = storage.sharedPreferences.getString(key, null)
                if (serialized == null) {
                    return defaultValue
                }
            }
            val ad: JsonAdapter<Any> = adapter ?: (valueType?.let {
                storage.moshi.adapter(it).lenient() as JsonAdapter<Any>
            }) ?: return defaultValue
            return ad.fromJson(serialized)
                ?: defaultValue
        } catch (e: Exception) {
            Tlog.error(LogTag.T_UTILS, e)
            return defaultValue
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = get()

    override fun set(value: Any?) {
        try {
            val ad = adapter ?: (valueType?.let {
                storage.moshi.adapter(it) as JsonAdapter<Any>
            }) ?: return
            val serialized = ad.toJson(value)
            storage.putString(key, serialized)
        } catch (e: Exception) {
            Tlog.error(LogTag.T_UTILS, e)
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) = set(value)
}

/*
 * Exposes a persisted key-value map through typed getters, each returning its default when the key
 * is missing or holds another type. Subclasses choose only the storage name. updateConfig writes
 * new values into the stored map first and then signals through the delegated UpdatableConfig, so
 * anything that reacts to the signal already reads the new values.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import org.json.JSONArray

abstract class BaseConfig(
    configName: String,
    storage: TapsellStorage,
    private val moshi: TapsellMoshi,
    private val config: PersistedMap<Any> = storage.createStoredMap(configName, Any::class.java),
    private val updatable: UpdatableConfig = BehaviorUpdatableConfig(),
) : UpdatableConfig by updatable {

    val allConfig get() = config.toMap()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return config[key] as? Boolean ?: defaultValue
    }

    fun getInteger(key: String, defaultValue: Int): Int {
        // Only a stored Long passes the cast, so 5L yields 5, while a stored Int or Double returns
        // the default.
        return (config[key] as? Long ?: defaultValue.toLong()).toInt()
    }

    fun <T> getObjectList(
        key: String,
        type: Class<T>,
        defaultValue: List<T> = emptyList()
    ): List<T> {
        val value = config[key] as? List<*> ?: return defaultValue
        // Turns the raw list back into JSON text so Moshi can decode it into typed elements, and
        // any parse failure or null result falls back to the default.
        val jsonArray = JSONArray(value).toString()

        val listType = Types.newParameterizedType(List::class.java, type)
        val adapter = moshi.adapter<List<T>>(listType)
        return runCatching {
            adapter.fromJson(jsonArray)
        }.getOrNull() ?: defaultValue
    }

    fun getString(key: String, defaultValue: String): String {
        return config[key] as? String ?: defaultValue
    }

    fun getStringList(key: String, defaultValue: List<String> = emptyList()): List<String> {
        return config[key] as? List<String> ?: defaultValue
    }

    fun getTime(key: String, defaultValue: Time): Time {
        return (config[key] as? Long ?: defaultValue.toMillis()).millis()
    }

    fun updateConfig(newConfig: Map<String, Any>) {
        // putAll keeps keys that are absent from newConfig, so this merges rather than replaces.
        config.putAll(newConfig)
        updatable.updateConfig()
    }
}

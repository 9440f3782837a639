/*
 * Keeps a string-keyed map in memory, backed by two preference entries: the values as JSON under
 * key, and absolute expiry times in milliseconds under key_expire. Both maps load lazily. Writes
 * update memory, record an expiry where one applies, and call save, which marks the map dirty and
 * signals the storage debouncer. persist later drops expired entries and writes both maps into the
 * editor.
 */
package ir.tapsell.mediation.core.internal

import android.content.SharedPreferences
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.nowMillis

internal class PreferenceMap(
    private val storage: TapsellStorage,
    val key: String,
    val valueType: Class<Any>,
    private val expiry: Time?
) : PersistedMap<Any?>, Persistable {
    /**
     * This adapter encodes the values in persist and is also what MapLoader decodes with.
     */
    val mapAdapter by lazy(MapAdapterProvider(storage, this))

    private val storedValues: MutableMap<String, Any?> by lazy(MapLoader(storage, this))
    /**
     * Holds absolute expiry times, and a key with no entry here is never dropped by persist.
     */
    private val expiries: MutableMap<String, Long> by lazy(ExpireMapLoader(storage, this))

    override val size: Int
        get() = storedValues.size

    override fun containsKey(key: String): Boolean = storedValues.containsKey(key)

    override fun containsValue(value: Any?): Boolean = storedValues.containsValue(value)

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = storedValues.entries

    override fun get(key: String): Any? = storedValues[key]

    override fun isEmpty(): Boolean {
        return storedValues.isEmpty()
    }

    override val keys: MutableSet<String>
        get() = storedValues.keys

    override val values: MutableCollection<Any?>
        get() = storedValues.values

    override fun clear() {
        storedValues.clear()
        expiries.clear()
        save()
    }

    /**
     * An explicit time overrides the map-wide expiry for this key. For example, at nowMillis
     * 10_000 with a 5-second time, the key expires at 15_000. A null time records nothing and
     * leaves any earlier expiry for the key in place.
     */
    override fun put(key: String, value: Any?, time: Time?): Any? = storedValues.put(key, value).also {
        if (time != null) {
            expiries[key] = nowMillis() + time.toMillis()
        }
        save()
    }

    override fun put(key: String, value: Any?): Any? = storedValues.put(key, value).also {
        if (expiry != null) {
            expiries[key] = nowMillis() + expiry.toMillis()
        }
        save()
    }

    override fun putAll(from: Map<out String, Any?>) {
        storedValues.putAll(from)
        // One now is shared, so every key in the batch gets the same expiry.
        val now = nowMillis()
        if (expiry != null) {
            from.keys.forEach { expiries[it] = now + expiry.toMillis() }
        }
        save()
    }

    override fun remove(key: String): Any? = storedValues.remove(key).also {
        expiries.remove(key)
        save()
    }

    /**
     * Set by save and by hasExpiredEntries, and cleared at the end of persist.
     */
    var dirty: Boolean = false
    override fun save() {
        dirty = true
        storage.saveDebouncer.accept(true)
    }

    /**
     * Returns false whenever the map has no default expiry, even if some keys were put with their
     * own time.
     */
    fun hasExpiredEntries(): Boolean {
        if (expiry == null)
            return false
        val now = nowMillis()
        if (expiries.isEmpty())
            return false
        else {

            val b = expiries.any {
                now >= it.value as Long
            }.also {
                // An expired entry marks the map dirty, so the next persist runs and purges it.
                dirty = dirty || it
            }

            return b
        }
    }

    override fun persist(changes: SharedPreferences.Editor) {
        if (!dirty) return
        val now = nowMillis()
        // Drop entries whose expiry time has passed before writing
        var removalSet: MutableSet<String> ?=null
        expiries.forEach {
            if(now>= it.value as Long){
                if(removalSet==null)
                    removalSet = mutableSetOf()
                removalSet!!.add(it.key)
            }
        }
        // Removal waits until after the loop because changing expiries while forEach walks it
        // would throw ConcurrentModificationException.
        removalSet?.forEach {
            expiries.remove(it)
            storedValues.remove(it)
        }
        // The values and expiries are written together in the same editor, so they are stored in
        // one commit or apply.
        changes.putString(key, mapAdapter.toJson(storedValues))
        changes.putString("${key}_expire", storage.storeTimeMapAdapter.toJson(expiries))
        dirty = false
    }

    override fun toString(): String {
        return entries.toString()
    }
}

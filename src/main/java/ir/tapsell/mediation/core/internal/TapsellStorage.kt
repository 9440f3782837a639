package ir.tapsell.mediation.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's key-value storage on one SharedPreferences file. Writes are kept in memory and flushed
 * together by StorageFlusher once no change has arrived for STORE_WRITE_DELAY; reads see the
 * pending values first.
 */
class TapsellStorage(
    internal val moshi: TapsellMoshi,
    context: Context,
) {
    /**
     * MODE_PRIVATE limits the file to this app's user id.
     */
    internal val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Values put but not yet flushed; a key is never in both this and removedValues.
     */
    internal val dirtyValues: MutableMap<String, Any?> = ConcurrentHashMap()
    /**
     * Keys removed but not yet flushed; they read as the default even while the committed
     * preference still holds a value.
     */
    internal val removedValues: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The stored collections by preference key; each writes itself when the storage flushes.
     */
    internal val stores: MutableMap<String, Persistable> = ConcurrentHashMap()

    /**
     * Accepting true asks for a flush; bursts of requests end in a single write.
     */
    internal val saveDebouncer = PublishRelay<Boolean>()

    internal val storeTimeMapAdapter: JsonAdapter<Map<String, Long>> by lazy(LongMapAdapterProvider(this))

    init {
        // Flushes take the same lock as put and remove, so a flush never sees a key halfway
        // between dirtyValues and removedValues.
        val flusher = StorageFlusher(this)
        // Example: puts at 0, 300 and 700 ms give a single flush at about 1200 ms.
        saveDebouncer
            .debounce(STORE_WRITE_DELAY)
            .justDo(LogTag.T_UTILS) { synchronized(this) { flusher(it) } }
    }

    /**
     * The map is written as JSON under name, and entry expiry times under name plus "_expire".
     * Asking twice for the same name gives the same map.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(name: String, valueType: Class<T>): PersistedMap<T> =
        stores.getOrPut(name) { PreferenceMap(this, name, valueType as Class<Any>, null) } as PersistedMap<T>

    /**
     * The same with the adapter that writes the values and a time after which each entry lapses.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredMap(name: String, valueType: Class<T>, adapter: JsonAdapter<T>, expiry: Time?): PersistedMap<T> =
        stores.getOrPut(name) {
            // The adapter is registered only when the map is first created; a later call with the
            // same name gets the first map with its first adapter and expiry.
            moshi.enhance { it.add(valueType, adapter) }
            PreferenceMap(this, name, valueType as Class<Any>, expiry)
        } as PersistedMap<T>

    /**
     * The list is written as one JSON array under name. Asking twice for the same name gives the
     * same list.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> createStoredList(name: String, valueType: Class<T>): PersistedList<T> =
        stores.getOrPut(name) { PreferenceList(this, name, valueType) } as PersistedList<T>

    /**
     * Each call builds a new item; unlike maps and lists, items are not cached by key.
     */
    fun storedString(key: String, default: String): PersistedStringItem =
        PersistedStringItem(this, key, default)

    internal fun storedInt(key: String, default: Int): IntPersistedItem =
        IntPersistedItem(this, key, default)

    /**
     * A stored null string reads as the default.
     */
    fun getString(key: String, default: String): String =
        read(key, default) { sharedPreferences.getString(key, default) ?: default }

    fun getInt(key: String, default: Int): Int = read(key, default) { sharedPreferences.getInt(key, default) }

    fun getLong(key: String, default: Long): Long = read(key, default) { sharedPreferences.getLong(key, default) }

    fun getFloat(key: String, default: Float): Float = read(key, default) { sharedPreferences.getFloat(key, default) }

    fun getBoolean(key: String, default: Boolean): Boolean =
        read(key, default) { sharedPreferences.getBoolean(key, default) }

    /**
     * A removed key reads as the default, a pending write wins over the committed preference.
     */
    private inline fun <reified T> read(key: String, default: T, committed: () -> T): T =
        if (key in removedValues) default else dirtyValues[key] as? T ?: committed()

    /**
     * Read a key back with the getter of the type it was put with; a pending value of another type
     * is not seen.
     */
    fun put(key: String, value: String) = putValue(key, value)
    fun put(key: String, value: Int) = putValue(key, value)
    fun put(key: String, value: Long) = putValue(key, value)
    fun put(key: String, value: Float) = putValue(key, value)
    fun put(key: String, value: Boolean) = putValue(key, value)

    fun putString(key: String, value: String) = putValue(key, value)
    fun putLong(key: String, value: Long) = putValue(key, value)

    /**
     * The removal is only recorded here; reads return the default from now on, before and after
     * the flush.
     */
    fun remove(key: String) {
        synchronized(this) {
            dirtyValues.remove(key)
            removedValues.add(key)
        }
        saveDebouncer.accept(true)
    }

    /**
     * Clearing removedValues first keeps a key from being in both collections at once.
     */
    private fun putValue(key: String, value: Any) {
        synchronized(this) {
            removedValues.remove(key)
            dirtyValues[key] = value
        }
        saveDebouncer.accept(true)
    }

    companion object {
        /**
         * Another name would point the storage at a different, empty file.
         */
        private const val SHARED_PREFERENCES_NAME = "tapsell_store"
        private val STORE_WRITE_DELAY = 500L.millis
    }
}

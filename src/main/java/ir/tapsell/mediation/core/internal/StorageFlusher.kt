/*
 * Flushes pending storage state to SharedPreferences in one editor. Stores persist themselves,
 * dirty values are put, and removed keys are deleted; then apply runs and both pending collections
 * are cleared. isChanged is ignored.
 */
package ir.tapsell.mediation.core.internal

internal class StorageFlusher(private val storage: TapsellStorage) : (Boolean) -> Unit {
    override fun invoke(isChanged: Boolean) {
        val editor = storage.sharedPreferences.edit()

        for (store in storage.stores.values) {
            store.persist(editor)
        }

        for ((k, v) in storage.dirtyValues) {
            // Any other value type is dropped without being written.
            when (v) {
                is String -> editor.putString(k, v)
                is Int -> editor.putInt(k, v)
                is Long -> editor.putLong(k, v)
                is Boolean -> editor.putBoolean(k, v)
                is Float -> editor.putFloat(k, v)
            }
        }

        for (item in storage.removedValues) {
            editor.remove(item)
        }

        editor.apply()
        storage.dirtyValues.clear()
        storage.removedValues.clear()
    }
}

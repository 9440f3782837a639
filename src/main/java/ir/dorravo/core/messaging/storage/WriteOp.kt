package ir.dorravo.core.messaging.storage

import android.content.SharedPreferences

/**
 * A change to the persisted copies of pending messages, keyed by message id.
 */
sealed class WriteOp {
    abstract fun applyTo(preferences: SharedPreferences)

    class Save(val id: String, val data: String) : WriteOp() {
        // apply changes the preferences in memory at once and writes to disk in the background.
        override fun applyTo(preferences: SharedPreferences) = preferences.edit().putString(id, data).apply()
    }

    class Reset(val id: String) : WriteOp() {
        /**
         * Removing an id that was never saved leaves the file unchanged.
         */
        override fun applyTo(preferences: SharedPreferences) = preferences.edit().remove(id).apply()
    }
}

/*
 * Reads a stored JSON list for a preference key and decodes it with that preference's adapter into
 * a mutable list. A missing key and a parse failure both give an empty list, and failures are
 * logged.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ListStorageLoader(
    private val storage: TapsellStorage,
    private val listPreference: PreferenceList,
) : () -> MutableList<Any?> {
    override fun invoke(): MutableList<Any?> {
        val preferences = storage.sharedPreferences
        val jsonText = preferences.getString(listPreference.key, null)
        val values = if (jsonText != null) {
            try {
                listPreference.adapter.fromJson(jsonText)?.toMutableList()
            } catch (e: Exception) {
                // Only the error is logged; the stored text is left untouched.
                Tlog.error(LogTag.T_UTILS, e)
                mutableListOf<Any?>()
            }
        } else {
            mutableListOf<Any?>()
        }
        // A stored value that parses to null falls back to an empty list
        return values ?: mutableListOf<Any?>()
    }
}

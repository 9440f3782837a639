/*
 * Loads the per-key expiry timestamps of a PreferenceMap from shared preferences, and is used as
 * that map's lazy initializer.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ExpireMapLoader(
    private val storage: TapsellStorage,
    private val owner: PreferenceMap
) : () -> MutableMap<String, Long> {
    override fun invoke(): MutableMap<String, Long> {
        val sp = storage.sharedPreferences
        // Reads the "<key>_expire" entry, the same name PreferenceMap.persist writes the expiries
        // under.
        val s = sp.getString("${owner.key}_expire", null)
        if (s != null) {
            val map = try {
                storage.storeTimeMapAdapter.fromJson(s)?.toMutableMap()
            } catch (e: Exception) {
                Tlog.error(LogTag.T_UTILS, e)
                mutableMapOf<String, Long>()
            }
            if (map != null)
                return map
        }
        return mutableMapOf()
    }
}

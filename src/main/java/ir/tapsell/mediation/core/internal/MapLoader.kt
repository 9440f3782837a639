/*
 * Lazily loads the stored values of a PreferenceMap by decoding the JSON string under its key with
 * the owner's mapAdapter.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class MapLoader(
    private val storage: TapsellStorage,
    private val owner: PreferenceMap
) : () -> MutableMap<String, Any?> {
    override fun invoke(): MutableMap<String, Any?> {
        val sp = storage.sharedPreferences
        // The first decode reads owner.mapAdapter, which creates that lazy adapter before it is
        // used.
        val s = sp.getString(owner.key, null)
        if (s != null) {
            val map = try {
                (owner.mapAdapter.fromJson(s))?.toMutableMap()
            } catch (e: Exception) {
                // A decoding failure is logged and replaced by an empty map instead of being
                // thrown.
                Tlog.error(LogTag.T_UTILS, e)
                mutableMapOf<String, Any?>()
            }
            if (map != null)
                return map
        }
        return mutableMapOf()
    }
}

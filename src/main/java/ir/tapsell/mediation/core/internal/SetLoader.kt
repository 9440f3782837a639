/*
 * Lazily loads a PersistedObjectSet by decoding its stored JSON list into a mutable set, so
 * duplicate elements collapse into one.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class SetLoader(private val storage: TapsellStorage, private val owner: PersistedObjectSet): () -> MutableSet<Any?> {
    override fun invoke(): MutableSet<Any?>  {
        storage.sharedPreferences.getString(owner.preferenceKey, null)?.let { serialized ->
            return try  {
                owner.adapter.value.fromJson(serialized)?.toMutableSet()
            } catch (e: Exception) {
                // A missing key, a JSON null or a decoding error each give an empty set, and only
                // the decoding error is logged.
                Tlog.error(LogTag.T_UTILS, e)
                mutableSetOf<Any?>()
            } ?: return mutableSetOf()
        }
        return mutableSetOf()
    }
}

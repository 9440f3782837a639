/*
 * Builds the Moshi adapter for a PersistedObjectSet, which stores the set as a JSON list of the
 * owner's valueType.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class SetAdapterProvider(
    private val storage: TapsellStorage,
    private val owner: PersistedObjectSet
) : () -> JsonAdapter<List<*>> {
    override fun invoke(): JsonAdapter<List<*>> {
        return storage.moshi.adapter(Types.newParameterizedType(List::class.java, owner.valueType))
    }
}

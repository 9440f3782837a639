/*
 * Builds the Moshi adapter for a PreferenceMap, a Map from String to the owner's valueType, which
 * is used both for loading and for persisting.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class MapAdapterProvider(
    private val storage: TapsellStorage,
    private val owner: PreferenceMap
) : () -> JsonAdapter<Map<String, Any?>> {
    override fun invoke(): JsonAdapter<Map<String, Any?>> {
        return storage.moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                owner.valueType
            )
        )
    }
}

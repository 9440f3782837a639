package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Adapter lookup for the generated-style JSON adapters of this package tree.
 */
internal object MoshiAdapters {
    /**
     * A null type throws IllegalArgumentException with description as its message.
     */
    fun <T> adapter(moshi: Moshi, type: Class<T>?, fieldName: String, description: String): JsonAdapter<T> =
        moshi.adapter(requireNotNull(type) { description }, emptySet(), fieldName)
}

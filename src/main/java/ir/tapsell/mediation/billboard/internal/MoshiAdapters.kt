package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiAdapters {

    /**
     * Builds an adapter for the given class with no qualifiers, cast to Any so callers can use it
     * for any field type.
     */
    fun createAdapter(moshi: Moshi, type: Class<*>, fieldName: String): JsonAdapter<Any> {
        @Suppress("UNCHECKED_CAST")
        return moshi.adapter(type, emptySet(), fieldName) as JsonAdapter<Any>
    }
}

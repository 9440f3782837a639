package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal object MoshiAdapters {

    /**
     * Builds an adapter for the given type with no qualifiers, cast to the type the caller's field
     * holds. The description only names the lookup and is not used.
     */
    fun <T> adapter(moshi: Moshi, type: Type, fieldName: String, description: String = ""): JsonAdapter<T> {
        @Suppress("UNCHECKED_CAST")
        return moshi.adapter<Any>(type, emptySet(), fieldName) as JsonAdapter<T>
    }
}

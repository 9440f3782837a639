/*
 * Gives a Moshi adapter for String-to-Long maps from the storage's shared Moshi instance.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class LongMapAdapterProvider(private val storage: TapsellStorage) : () -> JsonAdapter<Map<String, Long>> {
    override fun invoke(): JsonAdapter<Map<String, Long>> {
        val moshi = storage.moshi
        // javaObjectType yields the boxed Long, since generic type arguments cannot be primitive.
        val type = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Long::class.javaObjectType
        )
        return moshi.adapter<Map<String, Long>>(type)
    }
}

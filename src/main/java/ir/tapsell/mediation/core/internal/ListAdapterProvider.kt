/*
 * Builds a Moshi adapter for a List whose element type comes from the list preference, using the
 * storage's shared Moshi instance. A fresh parameterized type is made on every call.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class ListAdapterProvider(
    private val storage: TapsellStorage,
    private val listPreference: PreferenceList,
) : () -> JsonAdapter<List<*>> {
    override fun invoke(): JsonAdapter<List<*>> {
        val moshi = storage.moshi
        val type = Types.newParameterizedType(
            List::class.java,
            listPreference.valueType,
        )
        return moshi.adapter<List<*>>(type)
    }
}

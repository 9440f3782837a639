/*
 * Registers one JSON adapter for a fixed type on a Moshi builder, when invoked as a builder
 * callback.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal class AdapterRegistrar(private val type: Class<*>, private val adapter: JsonAdapter<*>) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        // The star-projected adapter is widened to Any to satisfy the typed add.
        @Suppress("UNCHECKED_CAST")
        builder.add(type, adapter as JsonAdapter<Any>)
    }
}

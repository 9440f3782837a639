/*
 * Adds one stored object to a Moshi builder whenever invoked as a builder callback.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class FactoryRegistrar(private val factory: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(factory)
    }
}

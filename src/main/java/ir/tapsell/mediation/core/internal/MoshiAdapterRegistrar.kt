/*
 * Registers one adapter object on whatever Moshi builder it is invoked with.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class MoshiAdapterRegistrar(private val adapter: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(adapter)
    }
}

/*
 * Adds one stored factory object to the Moshi builder passed in on each invocation.
 */
package ir.tapsell.mediation.core.internal

import com.squareup.moshi.Moshi

internal class MoshiFactoryRegistrar(private val factory: Any) : (Moshi.Builder) -> Unit {
    override fun invoke(builder: Moshi.Builder) {
        builder.add(factory)
    }
}

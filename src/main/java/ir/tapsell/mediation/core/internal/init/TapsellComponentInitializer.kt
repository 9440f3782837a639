/*
 * Base for a component's initializer, with abstract preInitialize, which may throw manifest or
 * unavailable-component errors, and postInitialize; subComponents defaults to an empty list.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.Context

import ir.tapsell.mediation.TapsellManifestException

abstract class TapsellComponentInitializer {
    open val subComponents: List<ComponentDescriptor>
        get() = emptyList()

    @Throws(TapsellManifestException::class, ComponentNotAvailableException::class)
    abstract fun preInitialize(context: Context)

    abstract fun postInitialize(context: Context)
}

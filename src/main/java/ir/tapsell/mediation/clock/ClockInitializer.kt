/*
 * Builds the clock module's component during pre-initialization from the core component's context
 * and storage, then registers it under "Clock". The core component must already be registered when
 * preInitialize runs. postInitialize does nothing.
 */
package ir.tapsell.mediation.clock

import android.content.Context

import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.clock.internal.ClockComponentImpl
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.di.dagger.internal.Preconditions

class ClockInitializer : TapsellComponentInitializer() {

    @Throws(ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        // If core has not been registered yet, this fails with a ComponentNotAvailableException
        // naming "Core", so the core module must be initialized before this one.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val coreContext = Preconditions.checkNotNull(coreComponent.context())
        val storage = Preconditions.checkNotNull(coreComponent.tapsellStorage())
        Preconditions.checkBuilderRequirement(coreContext, Context::class.java)
        Preconditions.checkBuilderRequirement(storage, TapsellStorage::class.java)
        val component = ClockComponentImpl(coreContext, storage)
        // Other code finds TapsellClock by looking up ClockComponent here, so the key and the
        // interface class must stay as they are.
        TapsellInternals.registerComponent("Clock", ClockComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {

    }
}

/*
 * Lazily builds one shared WaterfallManager from the core component, the network provider and the
 * mediator component, then hands the same instance to every later caller.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.NetworkProvider

internal abstract class WaterfallManagerProvider : Provider<WaterfallManager> {

    companion object {
        lateinit var instance: WaterfallManager

        fun waterfallManager(): WaterfallManager {
            if (!::instance.isInitialized) {
                // The !! throws if the mediator component is not yet registered, so the first call
                // must come after it is.
                instance = WaterfallManager(
                    CoreComponentHolder.coreComponent.coreLifecycle(),
                    NetworkProvider.get(),
                    CoreComponentHolder.coreComponent.taskScheduler(),
                    TapsellInternals.getComponent(MediatorComponent::class.java)!!.mediatorLifecycle(),
                    CoreComponentHolder.coreComponent.tapsellConfig(),
                    CoreComponentHolder.coreComponent.tapsellStorage()
                )
            }
            return instance
        }
    }
}

/*
 * Lazily builds one shared AdNetworkConfigManager, pulling its lifecycle, scheduler, config and
 * storage from the core component and its lifecycle and adapter registry from the mediator
 * component.
 */
package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.MediatorComponent

abstract class AdNetworkConfigHolder : Provider<AdNetworkConfigManager> {
    companion object {
        /**
         * Reading this before provide() or an explicit assignment throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: AdNetworkConfigManager

        // Creates the shared manager on first use.
        fun provide(): AdNetworkConfigManager {
            // Later calls skip construction and return the same manager.
            if (!::instance.isInitialized) {
                val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle()
                // The mediator component must already be registered, otherwise the !! throws
                // NullPointerException.
                val component = TapsellInternals.getComponent(MediatorComponent::class.java)!!
                val mediatorLifecycle = component.mediatorLifecycle()
                val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
                val adapterProvider = component.adapterProvider()
                val tapsellConfig = CoreComponentHolder.coreComponent.tapsellConfig()
                val tapsellStorage = CoreComponentHolder.coreComponent.tapsellStorage()

                instance = AdNetworkConfigManager(
                    coreLifecycle, mediatorLifecycle, taskScheduler,
                    adapterProvider, tapsellConfig, tapsellStorage
                )
            }
            return instance
        }
    }
}

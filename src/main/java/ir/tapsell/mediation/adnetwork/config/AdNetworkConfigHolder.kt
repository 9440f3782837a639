package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.internal.LifecycleStatesProvider
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class AdNetworkConfigHolder : Provider<AdNetworkConfigManager> {
    companion object {
        lateinit var instance: AdNetworkConfigManager

        // Creates the shared manager on first use.
        fun provide(): AdNetworkConfigManager {
            // The check and the assignment are not synchronized, so concurrent first calls can
            // each build a manager and the last assignment wins.
            if (!::instance.isInitialized) {
                // Every dependency comes from the core component and other providers, so they must
                // be ready before the first call.
                val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle()
                val mediatorLifecycle = LifecycleStatesProvider.provide()
                val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
                val adapterProvider = AdapterRegistry2Provider.provide()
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

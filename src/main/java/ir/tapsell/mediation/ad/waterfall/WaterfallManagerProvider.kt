package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.internal.LifecycleStatesProvider
import ir.tapsell.mediation.network.NetworkProvider

internal abstract class WaterfallManagerProvider : Provider {

    companion object {
        /**
         * Read this only through waterfallManager(); touching it before the first call throws
         * because it is lateinit.
         */
        lateinit var instance: WaterfallManager

        fun waterfallManager(): WaterfallManager {
            // The check and the assignment are not synchronized, so concurrent first calls can
            // each build a manager.
            if (!::instance.isInitialized) {
                // Every dependency is taken from the core component and the other providers at
                // first use.
                instance = WaterfallManager(
                    CoreComponentHolder.coreComponent.coreLifecycle(),
                    NetworkProvider.networkManager(),
                    CoreComponentHolder.coreComponent.taskScheduler(),
                    LifecycleStatesProvider.mediatorLifecycle(),
                    CoreComponentHolder.coreComponent.tapsellConfig(),
                    CoreComponentHolder.coreComponent.tapsellStorage()
                )
            }
            return instance
        }
    }
}

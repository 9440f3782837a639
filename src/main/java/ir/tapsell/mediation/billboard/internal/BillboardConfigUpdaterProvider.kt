/*
 * Lazily builds one shared BillboardConfigUpdater from the core component, so every call to
 * provide after the first returns the same instance. On the first build it reuses the
 * BillboardConfig in ScreenProviderHolder, or creates one and stores it there for later callers.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardConfigUpdaterProvider : Provider<BillboardConfigUpdater> {
    companion object {
        lateinit var instance: BillboardConfigUpdater

        fun provide(): BillboardConfigUpdater {
            if (!::instance.isInitialized) {
                instance = BillboardConfigUpdater(
                    taskScheduler = CoreComponentHolder.coreComponent.taskScheduler(),
                    networkCourier = BillboardRepositoryProvider.provide(),
                    billboardConfig = ScreenProviderHolder.instance ?: run {
                        // This runs only when the holder is empty, and the new config is kept in
                        // the holder for reuse.
                        ScreenProviderHolder.instance = BillboardConfig(
                            storage = CoreComponentHolder.coreComponent.tapsellStorage(),
                            moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
                        )
                        ScreenProviderHolder.instance!!
                    },
                    coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle(),
                    userIProvider = CoreComponentHolder.coreComponent.userIdProvider()
                )
            }
            return instance
        }
    }
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.AdEventManager
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

@Suppress("unused")
internal abstract class EventReporterHolder : Provider {

    companion object {
        var eventReporter: AdEventManager? = null

        /**
         * Builds the manager once and caches it in eventReporter, so later calls return the same
         * instance. Each shared dependency comes from its holder or is created and stored there,
         * so other users share it.
         */
        fun get(): AdEventManager {
            return eventReporter ?: AdEventManager(
                CoreComponentHolder.coreComponent.taskScheduler(),
                BillboardRepositoryProvider.get(),
                ScreenProviderHolder.billboardConfig
                    ?: BillboardConfig(
                        CoreComponentHolder.coreComponent.tapsellStorage(),
                        CoreComponentHolder.coreComponent.tapsellMoshi()
                    ).also { ScreenProviderHolder.billboardConfig = it },
                LayoutProviderHolder.adStateHub ?: AdStateHub().also { LayoutProviderHolder.adStateHub = it },
                JobProviderHolder.adRegistry ?: SessionProvider.adRegistryHolder.adRegistry.also { JobProviderHolder.adRegistry = it },
                DeviceTimeProvider_Provider.get(),
                CoreComponentHolder.coreComponent.tapsellMoshi(),
                CoreComponentHolder.coreComponent.tapsellStorage()
            ).also { eventReporter = it }
        }
    }
}

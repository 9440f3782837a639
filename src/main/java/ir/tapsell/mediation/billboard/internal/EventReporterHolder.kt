/*
 * Lazily builds one EventStore and keeps it in eventReporter, so each call to get after the first
 * returns that same store.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

@Suppress("unused")
internal abstract class EventReporterHolder : Provider<EventStore> {

    companion object {
        /**
         * Mutable and public: assigning it changes what get returns, and setting it to null makes
         * the next get build a new store.
         */
        var eventReporter: EventStore? = null

        fun get(): EventStore {
            // Uses the same holder singletons as ActivityInitializer, so the store shares the
            // AdStateNotifier and registry with the activity. Any empty holder is filled here.
            return eventReporter ?: EventStore(
                CoreComponentHolder.coreComponent.taskScheduler(),
                BillboardRepositoryProvider.get(),
                ScreenProviderHolder.instance
                    ?: BillboardConfig(
                        CoreComponentHolder.coreComponent.tapsellStorage(),
                        CoreComponentHolder.coreComponent.tapsellMoshi()
                    ).also { ScreenProviderHolder.instance = it },
                LayoutProviderHolder.instance ?: AdStateNotifier().also { LayoutProviderHolder.instance = it },
                JobProviderHolder.instance ?: SessionProvider.instance.registry.also { JobProviderHolder.instance = it },
                DeviceTimeProvider_Provider.get(),
                CoreComponentHolder.coreComponent.tapsellMoshi(),
                CoreComponentHolder.coreComponent.tapsellStorage()
            ).also { eventReporter = it }
        }
    }
}

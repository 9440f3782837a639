/*
 * Lazily creates one shared native adapter from the legacy registry, the Unity communicator and
 * the core context. Later calls return that same cached instance.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class NativeAdapterProvider : Provider<LegacyNativeAdapter> {
    companion object {
        private var instance: LegacyNativeAdapter? = null
        fun provide(): LegacyNativeAdapter {
            // Returns early once an instance is cached, so the dependencies are looked up only on
            // the first call.
            instance?.let { return it }
            val notifier: LegacyRegistry = LegacyRegistryProviders.legacyRegistry
            return instance ?: LegacyNativeAdapter(
                listenerNotifier = notifier,
                unityCommunicator = LegacyAdapterProviders.nativeAdUnityCommunicator,
                context = LegacyDependencies.coreComponent.context()
            ).also { instance = it }
        }
    }
}

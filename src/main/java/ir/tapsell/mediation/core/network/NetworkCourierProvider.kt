/*
 * Lazily builds one shared SdkRepository from the device info provider and the core component's
 * config, Moshi and service generator, then returns the cached instance on later calls.
 */
package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.di.coreComponent
import ir.tapsell.mediation.core.moshi.TapsellMoshiHolder
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProviderHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class NetworkCourierProvider : Provider<SdkRepository> {

    companion object {
        lateinit var instance: SdkRepository

        fun provide(): SdkRepository {
            // Reading instance directly before the first provide() call throws, because it is
            // lateinit; that first call is what pulls the dependencies from coreComponent().
            if (!this::instance.isInitialized) {

                val deviceInfoModelProvider = DeviceInfoModelProviderHolder.provide()
                val config = coreComponent().tapsellConfig()
                val moshi = coreComponent().tapsellMoshi()
                val serviceGenerator: ServiceGenerator = coreComponent().serviceGenerator()

                instance = SdkRepository(
                    deviceInfoModelProvider,
                    config,
                    moshi,
                    serviceGenerator
                )
            }
            return instance
        }
    }
}

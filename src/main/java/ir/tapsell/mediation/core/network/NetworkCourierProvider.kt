package ir.tapsell.mediation.core.network

import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.moshi.TapsellMoshiHolder
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProviderHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class NetworkCourierProvider : Provider {

    companion object {
        lateinit var instance: SdkRepository

        /**
         * Built on the first call and reused after that, so later changes to config, Moshi or the
         * service generator never reach the cached repository.
         */
        fun provide(): SdkRepository {
            if (!this::instance.isInitialized) {

                val deviceInfoModelProvider = DeviceInfoModelProviderHolder.provider()
                val config = CoreConfigHolder.provide()
                val moshi = TapsellMoshiHolder.provide()
                val serviceGenerator: ServiceGenerator = ServiceGeneratorProvider.provide()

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

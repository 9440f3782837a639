/*
 * Lazily builds one shared repository on the first get, wiring it from the core component and the
 * billboard config, and returns that same instance on later calls.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object BillboardRepositoryProvider : Provider<BillboardRepository> {

    /**
     * Stays null until the first get, then is never cleared here.
     */
    private var instance: BillboardRepository? = null
    override fun get(): BillboardRepository {
        if (instance == null) {
            val adResolver = AdResponseMapper
            val coreComponent = CoreComponentHolder.coreComponent
            val deviceInfoProvider = coreComponent.deviceInfoModelProvider()
            val configProvider = BillboardDependencyProvider.provideBillboardConfig()
            val moshi = coreComponent.tapsellMoshi()
            val serviceGenerator = coreComponent.serviceGenerator()
            instance =
                BillboardRepository(adResolver, deviceInfoProvider, configProvider, moshi, serviceGenerator)
        }
        return instance!!
    }
}

/*
 * Lazily builds one shared BillboardServices on the first provide() call and returns that same
 * object on every later call.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardServicesProvider : Provider<BillboardServices> {

    companion object {
        lateinit var instance: BillboardServices

        @JvmStatic
        fun provide(): BillboardServices {
            // Only the first call builds the services. JobProviderHolder.instance must be non-null
            // by then, or the !! throws.
            if (!::instance.isInitialized) {
                instance = BillboardServices(
                    context = CoreComponentHolder.coreComponent.context(),
                    stateNotifier = BillboardDependencyProvider.provideStateNotifier(),
                    onClickNotifier = ElementClickHandlerProvider.provide(),
                    onboardAdsHolder = JobProviderHolder.instance!!
                )
            }
            return instance
        }
    }
}

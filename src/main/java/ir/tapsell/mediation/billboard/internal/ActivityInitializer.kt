package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.core.utils.common.di.FieldsInjector

internal abstract class ActivityInitializer : FieldsInjector {

    @Suppress("unused")
    companion object {
        /**
         * Fills the activity's fields from the shared holders, creating and storing any instance
         * that is still missing.
         */
        fun injectFields(instance: FullScreenAdActivity) {
            with(instance) {
                adRegistry = JobProviderHolder.adRegistry
                    ?: SessionProvider.adRegistryHolder.adRegistry.also {
                        JobProviderHolder.adRegistry = it
                    }

                stateHolder = LayoutProviderHolder.adStateHub ?: AdStateHub().also {
                    LayoutProviderHolder.adStateHub = it
                }

                // The holder already has the hub from the step above, so AdIdMap and
                // AdStateTracker wrap the same AdStateHub as stateHolder.
                backButtonClickNotifier =
                    DataProviderHolder.adIdMap ?: AdIdMap(
                        LayoutProviderHolder.adStateHub
                            ?: AdStateHub().also { LayoutProviderHolder.adStateHub = it }).also {
                        DataProviderHolder.adIdMap = it
                    }

                orientationChangeNotifier =
                    PlaybackProvider.adStateTracker ?: AdStateTracker(
                        LayoutProviderHolder.adStateHub
                            ?: AdStateHub().also { LayoutProviderHolder.adStateHub = it }).also {
                        PlaybackProvider.adStateTracker = it
                    }
            }
        }
    }
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdsHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Lazily builds and caches a single BillboardComponent.
 */
internal abstract class BillboardComponentProvider : Provider {

    companion object {
        /**
         * Stays null until the first provide call; none of the lazy checks here are synchronized.
         */
        var instance: BillboardComponent? = null

        @JvmStatic
        fun provide(): BillboardComponent {
            if (instance == null) {
                // Throws if the core component has not been set before the first provide call.
                val coreComponent = CoreComponentHolder.coreComponent!!
                val context = coreComponent.context()
                if (AdsHolderProvider.instance == null) {
                    // Dependencies are built bottom-up: notifier, then key tracker, then ads
                    // holder, reusing any instance that already exists.
                    if (AdKeyTrackerProvider.instance == null) {
                        if (AdStateNotifierProvider.instance == null) {
                            AdStateNotifierProvider.instance = AdStateNotifier()
                        }
                        AdKeyTrackerProvider.instance = AdKeyTracker(AdStateNotifierProvider.instance!!)
                    }
                    AdsHolderProvider.instance = AdsHolder(AdKeyTrackerProvider.instance!!)
                }
                val adsHolder = AdsHolderProvider.instance!!
                if (AdRegistryProvider.instance == null) {
                    // Throws if the registry holder has not been set yet.
                    AdRegistryProvider.instance = RegistryHolderProvider.instance!!.adRegistry
                }
                val onboardAds = AdRegistryProvider.instance!!
                // The notifier may already exist from the ads holder branch; this check makes sure
                // the same instance is shared rather than replaced.
                if (AdStateNotifierProvider.instance == null) {
                    AdStateNotifierProvider.instance = AdStateNotifier()
                }
                val stateNotifier = AdStateNotifierProvider.instance!!
                instance = BillboardComponent(context, adsHolder, onboardAds, stateNotifier)
            }
            return instance!!
        }
    }
}

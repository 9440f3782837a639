/*
 * Builds the single BillboardComponent on the first provide() call and returns that same instance
 * afterwards. Missing holders are filled in dependency order: an AdStateNotifier, then an
 * AdKeyTracker on it, then an AdSizeRegistry on that tracker. As a result, the size registry and
 * the component's stateNotifier share one AdStateNotifier.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.load.AdSizeRegistry
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardComponentProvider : Provider<BillboardComponent> {

    companion object {
        var instance: BillboardComponent? = null

        @JvmStatic
        fun provide(): BillboardComponent {
            if (instance == null) {
                // CoreComponentHolder, and SessionProvider.instance below, must already be set; if
                // either is null, the !! throws NullPointerException.
                val coreComponent = CoreComponentHolder.coreComponent!!
                val context = coreComponent.context()
                if (LoadProviderHolder.instance == null) {
                    if (CacheProviderHolder.instance == null) {
                        if (LayoutProviderHolder.instance == null) {
                            LayoutProviderHolder.instance = AdStateNotifier()
                        }
                        CacheProviderHolder.instance = AdKeyTracker(LayoutProviderHolder.instance!!)
                    }
                    LoadProviderHolder.instance = AdSizeRegistry(CacheProviderHolder.instance!!)
                }
                val adsHolder = LoadProviderHolder.instance!!
                if (JobProviderHolder.instance == null) {
                    JobProviderHolder.instance = SessionProvider.instance!!.registry
                }
                val onboardAds = JobProviderHolder.instance!!
                // This is only needed when an AdSizeRegistry was already stored but the notifier
                // holder was still empty.
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                val stateNotifier = LayoutProviderHolder.instance!!
                instance = BillboardComponent(context, adsHolder, onboardAds, stateNotifier)
            }
            return instance!!
        }
    }
}

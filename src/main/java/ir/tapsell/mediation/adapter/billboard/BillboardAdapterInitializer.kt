/*
 * Builds the adapter registry for adNetwork by chaining withType, one call per ad type (rewarded,
 * interstitial, banner and native), each with its adapter from component.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.billboard.AbstractBillboardInitializer

class BillboardAdapterInitializer : AbstractBillboardInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED, component.provideRewardedAdapter())
            .withType(AdType.INTERSTITIAL, component.provideInterstitialAdapter())
            .withType(AdType.BANNER, component.provideBannerAdapter())
            .withType(AdType.NATIVE, component.provideNativeAdapter())
    }
}

/*
 * Builds the adapter registry that maps rewarded, interstitial, banner and native types to the
 * component's adapters.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
  override fun createAdapterRegistry(): AdapterRegistry {
    // The result of each withType call is reassigned, so each step builds on the previous
    // registry.
    var adRegistry = AdapterRegistry.for_(adNetwork)
    adRegistry = adRegistry.withType(
      AdType.REWARDED,
      component.rewardedAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.INTERSTITIAL,
      component.interstitialAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.BANNER,
      component.bannerAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.NATIVE,
      component.nativeAdapter
    )
    return adRegistry
  }
}

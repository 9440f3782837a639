package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
  override fun createAdapterRegistry(): AdapterRegistry {
    // withType returns a new registry, so each result is reassigned; every type reads its adapter
    // from the same component.
    var adRegistry = AdapterRegistry.for_(adNetwork)
    adRegistry = adRegistry.withType(
      AdType.REWARDED,
      getComponent().rewardedAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.INTERSTITIAL,
      getComponent().interstitialAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.BANNER,
      getComponent().bannerAdapter
    )
    adRegistry = adRegistry.withType(
      AdType.NATIVE,
      getComponent().nativeAdapter
    )
    return adRegistry
  }
}

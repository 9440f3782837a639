package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardDependencyProvider: Provider {

  companion object {
    private var adTimingCoordinator: AdTimingCoordinator? = null

    @JvmStatic
    fun getAdTimingCoordinator(): AdTimingCoordinator {
      // The coordinator is built on the first call and the same instance is returned on later
      // calls.
      if (adTimingCoordinator == null) {
        adTimingCoordinator = AdTimingCoordinator(
          LayoutProvider.get(),
          PlayerProvider.get(),
          ResourceProvider.get(),
          HandlerProvider.get()
        )
      }
      return adTimingCoordinator!!
    }
  }
}

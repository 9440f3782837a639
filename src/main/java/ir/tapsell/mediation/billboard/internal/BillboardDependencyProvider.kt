/*
 * Builds and keeps single shared instances of the billboard timing, state, config and drawing
 * objects, each in its own holder. The coordinator is made from the state notifier, state map
 * holder, state store and task scheduler providers, so it shares those same instances. Since the
 * map holder and the store both call provideStateNotifier, they get the one notifier. The surface
 * drawer takes the coordinator, so asking for the drawer also builds the coordinator if it does
 * not exist yet. Config, drawer and layer read CoreComponentHolder.coreComponent, which must be
 * reachable when they are first built.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class BillboardDependencyProvider: Provider<AdTimingCoordinator> {

  companion object {
    private var adTimingCoordinator: AdTimingCoordinator? = null

    @JvmStatic
    fun getAdTimingCoordinator(): AdTimingCoordinator {
      // Built only on the first call; every later call returns the same coordinator.
      if (adTimingCoordinator == null) {
        adTimingCoordinator = AdTimingCoordinator(
          provideStateNotifier(),
          provideStateMapHolder(),
          provideStateStore(),
          provideTaskScheduler()
        )
      }
      // The field cannot be null here, because the branch above assigns it when it is empty.
      return adTimingCoordinator!!
    }

    /**
     * Each provider below builds its object on the first call, keeps it in its holder and returns
     * that same object afterwards.
     */
    @JvmStatic
    fun provideStateNotifier(): AdStateNotifier =
      LayoutProviderHolder.instance ?: AdStateNotifier().also { LayoutProviderHolder.instance = it }

    @JvmStatic
    fun provideStateMapHolder(): AdStateMapHolder =
      PlayerProvider.instance ?: AdStateMapHolder(provideStateNotifier()).also { PlayerProvider.instance = it }

    @JvmStatic
    fun provideStateStore(): AdStateStore =
      ResourceProvider.instance ?: AdStateStore(provideStateNotifier()).also { ResourceProvider.instance = it }

    @JvmStatic
    fun provideTaskScheduler(): TimingTaskScheduler =
      HandlerProvider.instance ?: TimingTaskScheduler().also { HandlerProvider.instance = it }

    /**
     * After the first call the config comes from the holder, so storage and Moshi are no longer
     * read.
     */
    @JvmStatic
    fun provideBillboardConfig(): BillboardConfig =
      ScreenProviderHolder.instance ?: BillboardConfig(
        CoreComponentHolder.coreComponent.tapsellStorage(),
        CoreComponentHolder.coreComponent.tapsellMoshi()
      ).also { ScreenProviderHolder.instance = it }

    @JvmStatic
    fun provideSurfaceBuilder(): ElementLayoutDrawer =
      SurfaceProvider.instance ?: ElementLayoutDrawer(
        CoreComponentHolder.coreComponent.context(),
        getAdTimingCoordinator()
      ).also { SurfaceProvider.instance = it }

    /**
     * Every page gets its own layer, since a layer keeps the view it dims.
     */
    @JvmStatic
    fun provideLayerControllerBuilder(drawer: ElementLayoutDrawer): DimLayer =
      DimLayer(CoreComponentHolder.coreComponent.context(), drawer)
  }
}

package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Builds the legacy adapters from the components in LegacyDependencies and keeps each shared
 * object in its static holder, where the native ad callbacks find the same ones.
 */
internal class LegacyComponentImpl : LegacyComponent, LegacyNativeComponent {
    /**
     * Reads both LegacyDependencies fields, so they must be set before this object is built; if
     * either is null, the init throws.
     */
    init {
        val core = LegacyDependencies.coreComponent
        // Each new instance replaces the static registry and adapters, so building a second one
        // discards the first set.
        LegacyRegistryProviders.legacyRegistry = LegacyRegistry()
        LegacyAdapterProviders.nativeAdUnityCommunicator = NativeAdUnityCommunicator(
            LegacyDependencies.mediatorComponent.unityGateway(), core.tapsellMoshi()
        )
        LegacyRewardedProviders.legacyRewardedAdapter = LegacyRewardedAdapter(core.context())
        LegacyInterstitialProviders.legacyInterstitialAdapter = LegacyInterstitialAdapter(core.context())
        LegacyNetworkProviders.tapsellBannerAdapter = TapsellBannerAdapter(core.context())
    }

    override fun getRewardedAdapter(): LegacyRewardedAdapter = LegacyRewardedProviders.legacyRewardedAdapter

    override fun getInterstitialAdapter(): LegacyInterstitialAdapter =
        LegacyInterstitialProviders.legacyInterstitialAdapter

    override fun getBannerAdapter(): TapsellBannerAdapter = LegacyNetworkProviders.tapsellBannerAdapter

    override fun getNativeAdapter(): LegacyNativeAdapter = NativeAdapterProvider.provide()

    override fun registry(): LegacyRegistry = LegacyRegistryProviders.legacyRegistry
}

/*
 * Hands out the billboard adapters and helpers, built from the four constructor values. Most
 * shared objects live in holders outside this class, such as TimerProvider,
 * ListenerNotifierProvider and BillboardComponentHolder. Each is created by the first call that
 * finds its holder empty and returned by every later call. The native adapter and NativeAdResolver
 * are lazy fields of this instance instead. The rewarded, interstitial and banner adapters share
 * one AdLoadCourier and one ListenerNotifier, obtained through loadCourier() and
 * listenerNotifier().
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.AdSizeRegistry
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Holds the objects shared by billboard code; built once by BillboardComponentProvider. It is the
 * component the network registers, and each adapter and shared object it hands out is built on
 * first use and kept in its holder.
 */
internal class BillboardComponent(
    val context: Context,
    val adsHolder: AdSizeRegistry,
    val onboardAdsHolder: AdRegistry,
    val stateNotifier: AdStateNotifier
) : AdComponentProvider() {

    private val nativeAdResolver by lazy { NativeAdResolver() }

    /**
     * The getter builds an AdRelayRegistry on stateNotifier when the holder is empty. The setter
     * replaces the object that every later read, including inject(), receives.
     */
    var adRelayRegistry: AdRelayRegistry
        get() = BillboardComponentHolder.registry
            ?: AdRelayRegistry(stateNotifier).also { BillboardComponentHolder.registry = it }
        set(value) {
            BillboardComponentHolder.registry = value
        }

    private fun loadCourier(): AdLoadCourier =
        TimerProvider.instance ?: AdLoadCourier(LoaderProvider.provide()).also { TimerProvider.instance = it }

    private fun listenerNotifier(): ListenerNotifier =
        ListenerNotifierProvider.instance ?: ListenerNotifier(stateNotifier).also { ListenerNotifierProvider.instance = it }

    /**
     * Each adapter gets this component plus the shared courier and notifier. Once stored, the
     * holder's adapter is returned even if it was built by a different component.
     */
    override fun provideRewardedAdapter(): RewardedAdapter =
        ThemeProvider.instance ?: TapsellRewardedAdapter(loadCourier(), this, listenerNotifier())
            .also { ThemeProvider.instance = it }

    override fun provideInterstitialAdapter(): InterstitialAdapter =
        DecoratorProvider.instance ?: TapsellInterstitialAdapter(loadCourier(), this, listenerNotifier())
            .also { DecoratorProvider.instance = it }

    override fun provideBannerAdapter(): BannerAdapter =
        StorageProviderHolder.instance ?: BillboardBannerAdapter(loadCourier(), this, listenerNotifier())
            .also { StorageProviderHolder.instance = it }

    /**
     * Built on first request. Its NativeAdShowCourier shares nativeAdResolver with getStore().
     */
    private val nativeAdapter by lazy {
        NativeAdAdapter(
            NativeAdShowCourier(adsHolder, onboardAdsHolder, stateNotifier, nativeAdResolver),
            listenerNotifier(),
            loadCourier()
        )
    }

    override fun provideNativeAdapter(): NativeAdapter = nativeAdapter

    fun registryAdRepository(): AdIdMapHolder = dataProvider

    /**
     * getSession() returns the same stateHolder, and createPageEventRelays() and getPageRelay()
     * both return layoutProvider.
     */
    fun abstractBillboardComponent(): AdStateTracker2 = stateHolder

    fun createPageEventRelays(): AdStateNotifier = layoutProvider

    /**
     * The AdStateTracker is built on layoutProvider once and then reused for every element. The
     * mutation notifier is the shared AdRelayRegistry, created here if still missing.
     */
    fun inject(element: VideoElement) {
        element.adStateStore = AdStateTrackerProviderHolder.instance
            ?: AdStateTracker(layoutProvider).also { AdStateTrackerProviderHolder.instance = it }
        element.mutationNotifier = adRelayRegistry
    }

    /**
     * Keeps the element by its ad id until the ad is destroyed.
     */
    fun registerComponent(element: AdElement) {
        BillboardDependencyProvider.provideStateStore().register(element)
    }

    fun getSession(): AdStateTracker2 = stateHolder

    /**
     * Returns the AdKeyTracker that adsHolder keeps for banner sizes.
     */
    fun getTracker(): AdKeyTracker = adsHolder.bannerAdSizeHolder

    fun getPageRelay(): AdStateNotifier = layoutProvider

    fun getStore(): NativeAdResolver = nativeAdResolver

    /**
     * The !! makes the first call throw NullPointerException if TapsellInternals has no
     * MediatorComponent registered. After that the stored communicator is returned without this
     * check.
     */
    fun getCommunicator(): BillboardUnityCommunicator =
        TimerProviderHolder.instance ?: BillboardUnityCommunicator(
            TapsellInternals.getComponent(MediatorComponent::class.java)!!.unityGateway(),
            CoreComponentHolder.coreComponent.tapsellMoshi()
        ).also { TimerProviderHolder.instance = it }
}

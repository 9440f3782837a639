/*
 * Stands in for an ad network's SDK in the tests. register runs an Initializer whose initialize
 * hands the mediator a registry with one inner adapter per ad type. Each adapter's request goes to
 * the shared request method, which records it and answers as answer decides. Each show goes to
 * show, which plays a view and a click, and a reward and close where the listener takes them.
 * requested and destroyed are copy-on-write lists, so a test can read them while other threads add
 * to them.
 */
package ir.tapsell.mediation.ad

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An ad network for the tests, in place of a real network's SDK: its adapters serve every ad type,
 * answer each request as [answer] says (null fills, a message fails, [SILENT] never answers) and
 * show an ad by telling the mediator what a user's view, click and close of it make.
 */
class TestNetwork(val name: AdNetwork.Name) {
    /**
     * atMillis defaults to the time the record is built, so comparing two networks' records shows
     * how far apart they were asked.
     */
    class Request(val request: MediationAdRequest, val atMillis: Long = System.currentTimeMillis())

    /**
     * Decides each request's outcome: null fills it, SILENT leaves it unanswered, and any other
     * string fails it with that string as the message. By default every request fills.
     */
    var answer: (MediationAdRequest) -> String? = { null }
    val requested = CopyOnWriteArrayList<Request>()
    val destroyed = CopyOnWriteArrayList<String>()

    /**
     * The request is recorded before answer runs, so even an unanswered one shows in requested. A
     * single answer covers all of the request's mediationRequestIds: each id gets the same success
     * or failure, and SILENT leaves every one of them pending.
     */
    private fun request(request: MediationAdRequest, listener: AdNetworkRequestListener) {
        requested.add(Request(request))
        val failure = answer(request)
        if (failure == SILENT) return
        request.mediationRequestIds.forEach {
            if (failure == null) listener.onSuccess(it, emptyList()) else listener.onFailure(it, failure, emptyList())
        }
    }

    /**
     * Order of calls: impression, then click, then a reward for a rewarded listener, then a
     * COMPLETED close for a closable one. A listener of neither kind gets only the first two
     * calls.
     */
    private fun show(listener: AdapterAdStateListener) {
        listener.onAdImpression()
        listener.onAdClicked()
        if (listener is AdapterAdStateListener.Rewarded) listener.onRewarded()
        if (listener is AdapterAdStateListener.ClosableAdStateListener) listener.onAdClosed(AdShowCompletionState.COMPLETED)
    }

    /** Registers the network as an adapter module's initializer does when the start runs it. */
    fun register(context: Context) = Initializer(this).run {
        // Both phases run back to back on the caller's thread, so register returns only once both
        // are done.
        preInitialize(context)
        postInitialize(context)
    }

    /**
     * Each Initializer builds adapters bound to the TestNetwork it was given, so two networks keep
     * their own answers and records.
     */
    class Initializer(private val network: TestNetwork) : AdapterInitializer<Initializer.Component>() {
        class Component : AdapterComponent

        override val adNetwork = network.name
        override val componentType = Component::class.java
        override fun buildComponent(core: CoreComponent, mediator: MediatorComponent) = Component()

        /**
         * Succeeds at once and never fails, and config is not read. Every AdType gets a fresh
         * inner adapter of this network.
         */
        override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
            listener.onSuccess(
                AdapterRegistry.for_(adNetwork)
                    .withType(AdType.BANNER, network.Banner())
                    .withType(AdType.INTERSTITIAL, network.Interstitial())
                    .withType(AdType.REWARDED, network.Rewarded())
                    .withType(AdType.NATIVE, network.Native())
                    .withType(AdType.APP_OPEN, network.AppOpen())
            )
        }
    }

    companion object {
        /**
         * An answer returning this marker leaves the request neither filled nor failed, so no
         * failure can carry this exact text as its message.
         */
        const val SILENT = "(no answer)"
    }

    /**
     * Only the banner and native adapters have a destroy step, and each one records the destroyed
     * ids in destroyed.
     */
    inner class Banner : BannerAdapter() {
        override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) = request(request, listener)
        override fun showAd(id: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) = show(listener)
        override fun destroyBanner(id: String) { destroyed.add(id) }
    }

    inner class Interstitial : InterstitialAdapter() {
        override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) = request(request, listener)
        override fun showAd(id: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) = show(listener)
    }

    inner class Rewarded : RewardedAdapter() {
        override fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener) = request(request, listener)
        override fun showAd(id: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded) = show(listener)
        override fun throwInvalidAdapterError() = error("Invalid request for a rewarded adapter")
    }

    inner class Native : NativeAdapter() {
        override fun requestNewAd(request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener) = request(request, listener)
        override fun showAd(id: String, view: NativeAdView, options: AdOptions.Native?, activity: Activity, listener: AdapterAdStateListener.Native) = show(listener)
        override fun destroyAd(id: String) { destroyed.add(id) }
    }

    inner class AppOpen : AppOpenAdapter() {
        override fun requestNewAd(request: AdapterRequest.AppOpen, activity: Activity?, listener: AdNetworkRequestListener) = request(request, listener)
        override fun showAd(id: String, options: AdOptions.AppOpen?, activity: Activity, listener: AdapterAdStateListener.AppOpen) = show(listener)
    }
}

/*
 * Interstitial adapter that loads ads through AdLoadCourier and shows them through the billboard
 * components. requestNewAd starts a load for the zone and mediation ids, with a
 * MediationAdCallback reporting back. showAd looks up the billboard ad id stored in adIds under
 * the given id, then on the UI executor registers a full-screen container, fires the show-init
 * event, and registers the listener together with a close action.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class TapsellInterstitialAdapter(private val loadCourier: AdLoadCourier,
                                          private val showCourier: BillboardComponent,
                                          private val listenerNotifier: ListenerNotifier) :
    InterstitialAdapter() {
    /**
     * Maps the id passed to showAd to the billboard ad id; an id with no entry makes showAd throw
     * AdNotFoundException.
     */
    val adIds = mutableMapOf<String, String>()

    override fun requestNewAd(
        request: AdapterRequest.Interstitial, activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        loadCourier.load(
            AdRequest.Interstitial(request.zoneId),
            request.mediationRequestIds,
            MediationAdCallback(this, listener)
        )
    }

    override fun showAd(
        id: String,
        adOptions: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // An unknown id throws at once on the caller's thread, while the size lookup after it runs
        // later on the UI executor.
        adIds[id]?.let { adId ->
            uiExecutor {
                // The size entry is removed, so a second show of the same ad finds no size and
                // reports through NativeNotFoundTask on the CPU executor.
                showCourier.adsHolder.sizes.remove(adId)?.let { size ->
                    val parentView = FrameLayout(showCourier.context)
                    parentView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    showCourier.onboardAdsHolder.register(adId, size, parentView)
                    showCourier.stateNotifier.triggerAdShowInit(adId)
                    listenerNotifier.registerListener(adId, listener)
                    // The close action is added to a list kept per ad id; when it runs, the
                    // listener is told the ad closed with an UNKNOWN completion state.
                    listenerNotifier.adStateNotifier.closedAdsById.addToMapList(
                        adId,
                        AdCloseAction(listener)
                    )
                } ?: cpuExecutor(NativeNotFoundTask(listener))
            }
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id
        )
    }
}

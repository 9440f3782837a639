/*
 * Connects mediation rewarded requests to the billboard loader and drawer. requestNewAd loads ads
 * for the zone, records which ad id each mediation request id received, and reports the outcome to
 * the listener. showAd turns a request id into an ad id. On the UI executor it takes the loaded ad
 * out of the store, registers it with a full-screen container, triggers show init, and attaches
 * the listener, reward and close actions under the ad id. An unknown request id throws at once,
 * while a missing loaded ad is reported later as a failure.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRequestChecks
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Implement Tapsell Rewarded Ad.
 *
 * @param loadCourier Ad downloader.
 * @param showCourier Ad drawer.
 * @param listenerNotifier Connects ad state events to the adapter listener.
 */
internal class TapsellRewardedAdapter(
  private val loadCourier: AdLoadCourier,
  private val showCourier: BillboardComponent,
  private val listenerNotifier: ListenerNotifier
) : RewardedAdapter() {

  /**
   * Filled only on load success; showAd looks its id up here and throws when it is absent.
   */
  private val adIdMap = mutableMapOf<String, String>() //map mediationRequestIds to actual ad Ids

  override fun requestNewAd(
    request: AdapterRequest.Rewarded,
    activity: Activity?,
    listener: AdNetworkRequestListener
  ) {
    // One load call covers several mediation request ids, and the reporter answers for each id
    // separately.
    loadCourier.load(AdRequest.Rewarded(request.zoneId), request.mediationRequestIds,
      object : EventReporter {
        override fun trackSuccess(mediationRequestId: String, adId: String) {
          adIdMap[mediationRequestId] = adId
          listener.onSuccess(mediationRequestId, emptyList())
        }

        override fun trackError(mediationRequestId: String, message: String) {
          listener.onFailure(mediationRequestId, message, emptyList())
        }
      })
  }

  override fun showAd(
    id: String,
    rewarded: AdOptions.Rewarded?,
    activity: Activity,
    listener: AdapterAdStateListener.Rewarded
  ) {
    adIdMap[id]?.also { adId ->
      uiExecutor {
        // Removing the ad lets it be shown only once; a second show with the same id finds nothing
        // and reports a failure.
        val ad = showCourier.adsHolder.sizes.remove(adId)
        if (ad == null) {
          // The failure goes out through the cpu executor instead of from inside this UI block.
          cpuExecutor { listener.onAdFailed("Internal Error: No ad was found with the provided id.") }
          return@uiExecutor
        }
        FrameLayout(showCourier.context).apply {
          layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
          // The container is only created and registered here together with the ad; nothing in
          // this method attaches it to the activity.
          showCourier.onboardAdsHolder.register(adId, ad, this)
        }
        showCourier.stateNotifier.triggerAdShowInit(adId)
        listenerNotifier.registerListener(adId, listener)
        // Reward and closed callbacks are attached after the show init is triggered.
        listenerNotifier.adStateNotifier.run {
          listenersById.addToMapList(adId, RewardedDispatchTask(listener))
          closedAdsById.addToMapList(adId, AdCloseAction(listener))
        }
      }
    } ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
  }

  /**
   * Delegates to the shared request check, which rejects this adapter for an invalid request type.
   */
  override fun throwInvalidAdapterError() {
    AdapterRequestChecks.throwInvalidRequestType(this)
  }
}

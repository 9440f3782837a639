/*
 * A native adapter base that maps mediation ad ids to network ad ids. requestNewAd loads through
 * the AdLoadCourier, showAd resolves the mapping and hands the show to the UI thread, and
 * destroyAd drops the mapping, signals the destroy and clears the container view. Show and destroy
 * throw AdNotFoundException for an unknown mediation id. Both cast this to NativeAdAdapter, so a
 * subclass of any other type fails that cast with ClassCastException.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

internal abstract class BaseNativeAdapter(private val loadCourier: AdLoadCourier) : NativeAdapter() {
    /**
     * Keys are mediation ad ids and values are network ad ids. showAd only reads an entry, while
     * destroyAd removes it, so a second destroy of the same id throws.
     */
    val adIdToAdIdMap: MutableMap<String, String> = mutableMapOf()

    override fun showAd(
        mediationAdId: String,
        containerView: NativeAdView,
        adOptions: AdOptions.Native?,
        activity: Activity,
        adStateListener: AdapterAdStateListener.Native
    ) {
        // The mapping is left in place here, so the same mediation id can be shown again until it
        // is destroyed.
        val ad = adIdToAdIdMap[mediationAdId]
            ?: throw AdNotFoundException(
                adNetwork = AdNetwork.Name.Tapsell,
                type = type,
                adId = mediationAdId,
            )
        val adNetworkAdId = ad
        val adapter = this as NativeAdAdapter
        uiExecutor(
            ShowNativeAdLambda(
                owner = adapter,
                mediationAdId = mediationAdId,
                adId = adNetworkAdId,
                view = containerView,
                listener = adStateListener
            )
        )
    }

    override fun destroyAd(mediationAdId: String) {
        val adNetworkAdId = adIdToAdIdMap.remove(mediationAdId)
            ?: throw AdNotFoundException(
                adNetwork = AdNetwork.Name.Tapsell,
                type = type,
                adId = mediationAdId,
                stage = ErrorStage.DESTROY
            )
        val adapter = this as NativeAdAdapter
        uiExecutor {
            // The ad is keyed by the network ad id, not the mediation id, hence the lookup above.
            adapter.showCourier.stateNotifier.triggerAdDestroy(adNetworkAdId)
        }
        // The container entry is removed even when no container was stored. Clearing its views is
        // posted to the UI thread because Android views must be changed there.
        val container = adapter.containersById.remove(mediationAdId)
        if (container != null) {
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    override fun requestNewAd(
        adRequest: AdapterRequest.Native,
        activity: Activity?,
        adNetworkRequestListener: AdNetworkRequestListener
    ) {
        // Only the zone id goes into the network request. The mediation request ids and the
        // wrapped listener are passed to load alongside it.
        val tapsellAdRequest = AdRequest.Native(adRequest.zoneId)
        loadCourier.load(
            request = tapsellAdRequest,
            mediationIds = adRequest.mediationRequestIds,
            listener = AdRequestReporter(this, adNetworkRequestListener)
        )
    }
}

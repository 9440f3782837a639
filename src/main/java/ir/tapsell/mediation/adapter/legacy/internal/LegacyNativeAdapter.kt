/*
 * Adapts native ad requests into actions run on the UI executor, and each mediation request id
 * gets its own request action. Loaded ads are held in a map keyed by request id. Showing an ad
 * reads that map and schedules a lookup action with the matching entry. Destroying an ad is handed
 * to the Unity communicator.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class LegacyNativeAdapter(
    val listenerNotifier: LegacyRegistry,
    val unityCommunicator: NativeAdUnityCommunicator,
    val context: Context,
) : NativeAdapter() {
    /**
     * Holds loaded native ads by request id in insertion order, and showAd reads from it.
     */
    val ads: LinkedHashMap<String, NativeAdInfo> = LinkedHashMap()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Schedules one request action per mediation id, so a request with three ids leads to
        // three separate loads.
        request.mediationRequestIds.forEach {
            uiExecutor(
                NativeAdRequestAction(
                    adapter = this,
                    requestId = it,
                    request = request,
                    listener = listener
                )
            )
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // An id that is not in the map fails at once with AdNotFoundException, and nothing is
        // scheduled.
        ads[id]?.let {
            uiExecutor(
                NativeBannerLookupAction(
                    adapter = this,
                    info = it,
                    requestId = id,
                    listener = listener
                )
            )
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            AdType.NATIVE,
            id
        )
    }

    /**
     * Destroying goes only through the Unity communicator; the entry in the ads map is not removed
     * here.
     */
    override fun destroyAd(id: String) {
        unityCommunicator.destroyAd(id)
    }
}

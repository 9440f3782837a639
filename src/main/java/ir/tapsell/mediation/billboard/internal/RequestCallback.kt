/*
 * Bridges load results to the mediation request listener. On success it records the loaded ad id
 * in the adapter under the mediation request id, then reports success; errors pass straight
 * through. Both paths report an empty sub-network list.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RequestCallback(
    private val adapter: BillboardBannerAdapter,
    private val listener: AdNetworkRequestListener
) : EventReporter {

    override fun trackSuccess(mediationRequestId: String, adId: String) {
        // The ad id is stored before onSuccess runs, so any lookup the listener makes during that
        // call finds it.
        adapter.loadedAds[mediationRequestId] = adId
        listener.onSuccess(
            id = mediationRequestId,
            subNetworksResponse = emptyList()
        )
    }

    override fun trackError(mediationRequestId: String, errorMessage: String) {
        listener.onFailure(
            id = mediationRequestId,
            errorMessage = errorMessage,
            subNetworksResponse = emptyList()
        )
    }
}

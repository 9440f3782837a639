/*
 * Forwards ad request results to an AdNetworkRequestListener and, on success, records the ad id in
 * the adapter's map under the mediation request id.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class AdRequestReporter(
    private val adapter: BaseNativeAdapter,
    private val listener: AdNetworkRequestListener
) : EventReporter {

    override fun trackSuccess(mediationRequestId: String, adId: String) {
        // The map is filled before onSuccess, so code reached from the listener can already look
        // up this request's ad id. Both callbacks pass an empty list.
        adapter.adIdToAdIdMap[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun trackError(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}

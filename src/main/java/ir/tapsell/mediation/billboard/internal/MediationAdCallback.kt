/*
 * Passes interstitial load outcomes to the mediation listener, recording each successful request's
 * ad id in the adapter's map before the listener hears of it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Bridges load results to the mediation listener for interstitials.
 */
internal class MediationAdCallback(
    private val adapter: TapsellInterstitialAdapter,
    private val listener: AdNetworkRequestListener
) : EventReporter {

    override fun trackSuccess(mediationRequestId: String, adId: String) {
        // Keyed by mediation request id; a second success for the same request replaces the stored
        // ad id.
        adapter.adIds[mediationRequestId] = adId
        listener.onSuccess(mediationRequestId, emptyList())
    }

    override fun trackError(mediationRequestId: String, message: String) {
        listener.onFailure(mediationRequestId, message, emptyList())
    }
}

package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * Reports a failed native ad request to the [listener].
 */
internal class NativeAdRequestFailureCallback(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        // No extra data is passed with the failure; the list is always empty.
        listener.onFailure(requestId, message, emptyList())
    }
}

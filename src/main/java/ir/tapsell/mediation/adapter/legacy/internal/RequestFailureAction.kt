/*
 * Reports the request as failed to the mediation listener, passing the caller's message through
 * unchanged with an empty extra list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RequestFailureAction(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, message, emptyList())
    }
}

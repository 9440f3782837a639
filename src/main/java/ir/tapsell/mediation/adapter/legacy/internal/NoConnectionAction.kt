/*
 * Reports the request as failed, with a fixed no-connection message and an empty extra list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NoConnectionAction(
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, "No connection.", emptyList())
    }
}

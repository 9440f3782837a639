/*
 * Reports the request as failed to the mediation listener, with a fixed no-ad message and an empty
 * extra list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NoAdAction(private val listener: AdNetworkRequestListener, private val requestId: String) : () -> Unit {
    override fun invoke() {
        listener.onFailure(requestId, "No ad available", emptyList())
    }
}

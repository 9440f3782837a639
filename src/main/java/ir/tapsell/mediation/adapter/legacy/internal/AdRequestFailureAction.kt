/*
 * A queueable function that reports a failed load for one mediation request id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class AdRequestFailureAction(
    private val adHolder: FullScreenAdManager,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val message: String?,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(
            id = requestId,
            errorMessage = message ?: "",
            subNetworksResponse = listOf(),
        )
    }
}

/*
 * Completes one load request: it saves the returned ad for later showing, or reports failure when
 * no ad id arrived.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class AdRequestSuccessAction(
    private val adId: String?,
    private val adHolder: FullScreenAdManager,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String,
) : () -> Unit {

    override fun invoke() {
        adId?.also { newAdId ->
            adHolder.adInfos[requestId] = FullScreenAdInfo(
                zoneId = zoneId,
                adId = newAdId
            )
            listener.onSuccess(
                id = requestId,
                subNetworksResponse = listOf(),
            )
        } ?: listener.onFailure(
            id = requestId,
            errorMessage = "Ad id is null",
            subNetworksResponse = listOf(),
        )
    }
}

/*
 * Handles a loaded banner in three steps. It stores the view under its request id and reports
 * success with an empty extra list. It then emits true to that request's click subscriber,
 * creating the subscriber if it is missing.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerSuccessAction(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: TapsellBannerAdapter,
    private val bannerView: TapsellBannerView
) : () -> Unit {
    override fun invoke() {
        adapter.bannerViews[requestId] = bannerView
        listener.onSuccess(requestId, emptyList())
        adapter.clickSubscribers.fetchOrCreate(requestId).accept(true)
    }
}

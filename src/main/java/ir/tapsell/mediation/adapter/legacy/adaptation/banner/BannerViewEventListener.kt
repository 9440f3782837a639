/*
 * Turns the Tapsell banner view's events into mediation actions run through cpuExecutor. Each
 * listener serves one request id and one banner view fixed at construction. No-ad, no-network and
 * error each get their own action rather than one shared failure path.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.internal.RequestFailureAction
import ir.tapsell.mediation.adapter.legacy.internal.BannerSuccessAction
import ir.tapsell.mediation.adapter.legacy.internal.NoAdAction
import ir.tapsell.mediation.adapter.legacy.internal.NoConnectionAction
import ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter
import ir.tapsell.mediation.adapter.legacy.internal.ZoneFlagAction
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener

internal class BannerViewEventListener(
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val adapter: TapsellBannerAdapter,
    private val bannerView: TapsellBannerView
) : TapsellBannerViewEventListener {

    /**
     * Hiding the banner is ignored on purpose, so no action is scheduled for it.
     */
    override fun onHideBannerView() {}

    /**
     * A click goes to the adapter through ZoneFlagAction, keyed by the request id, and not to the
     * request listener.
     */
    override fun onAdClicked() {
        cpuExecutor(ZoneFlagAction(adapter, mediationRequestId))
    }

    override fun onError(message: String) {
        cpuExecutor(RequestFailureAction(listener, mediationRequestId, message))
    }

    override fun onNoAdAvailable() {
        cpuExecutor(NoAdAction(listener, mediationRequestId))
    }

    override fun onNoNetwork() {
        cpuExecutor(NoConnectionAction(listener, mediationRequestId))
    }

    override fun onRequestFilled() {
        // The success action receives the same bannerView this listener was built for, so the
        // filled view can be handed on.
        cpuExecutor(BannerSuccessAction(listener, mediationRequestId, adapter, bannerView))
    }

}

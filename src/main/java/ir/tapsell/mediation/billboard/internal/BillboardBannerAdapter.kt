/*
 * Loads banner ads through a load courier and shows or destroys them on the UI thread. Each banner
 * is addressed by its mediation id. loadedAds turns that id into the courier's own ad path, which
 * the show and destroy tasks use, and containers holds a banner container per mediation id so
 * destroy can clear it. An id must be in loadedAds before showAd or destroyBanner can act on it.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardBannerAdapter(
    val loadCourier: AdLoadCourier,
    val showCourier: BillboardComponent,
    val listenerNotifier: ListenerNotifier,
) : BannerAdapter() {
    /**
     * Maps mediation id to courier ad path. A missing key makes showAd and destroyBanner throw
     * AdNotFoundException.
     */
    val loadedAds = mutableMapOf<String, String>()
    val containers = mutableMapOf<String, BannerContainer>()
    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Only zone id and banner size form the courier request. The mediation request ids are
        // passed alongside it, and the listener is wrapped with this adapter in RequestCallback.
        val courierRequest = AdRequest.Banner(request.zoneId, request.bannerSize)
        loadCourier.load(
            request = courierRequest,
            mediationIds = request.mediationRequestIds,
            listener = RequestCallback(
                adapter = this,
                listener = listener
            ),
        )
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        bannerInfo: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner,
    ) {
        val realPath = loadedAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Tapsell, type, id)
        uiExecutor(
            BannerShowTask(
                adapter = this,
                adId = realPath,
                container = container,
                listener = listener,
                mediationAdId = id
            )
        )
    }

    override fun destroyBanner(id: String) {
        // For an unknown id the throw, tagged with the DESTROY stage, happens before containers is
        // looked at.
        loadedAds.remove(id)?.also { realPath ->
            uiExecutor(AdDestroyTask(this, realPath))
        } ?: throw AdNotFoundException(
            AdNetwork.Name.Tapsell,
            type,
            id,
            ErrorStage.DESTROY
        )
        // Views are cleared on the UI thread only if a container was stored for this id.
        containers.remove(id)?.also { b ->
            uiExecutor(ClearBannerViewsTask(b))
        }
    }
}

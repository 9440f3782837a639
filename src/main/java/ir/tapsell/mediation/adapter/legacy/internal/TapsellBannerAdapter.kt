/*
 * Loads, shows and tears down legacy banner ads. requestNewAd maps the requested size to a Tapsell
 * banner type and queues one BannerLoadAction per mediation request id on the UI executor. Per-id
 * state lives in the maps: banner views, the container each was shown in, and event relays. showAd
 * needs a view already stored under the id, and destroyBanner removes both the view and its
 * container entry.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class TapsellBannerAdapter(
    val context: Context
) : BannerAdapter() {
    /**
     * showAd and destroyBanner throw AdNotFoundException for any id that is not in this map.
     */
    val bannerViews: MutableMap<String, TapsellBannerView> = mutableMapOf()
    /**
     * The container each banner was attached to, recorded in showAd and removed in destroyBanner.
     */
    private val bannerContainers: MutableMap<String, BannerContainer> = mutableMapOf()
    val impressionSubscribers: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()
    val clickSubscribers: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Only four sizes map to a banner type, and any other size yields null. The let block ends
        // in forEach, which returns Unit, so the elvis branch runs only for an unsupported size,
        // failing every request id. For example, BANNER_300_250 becomes BANNER_300x250.
        when(request.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }?.let { bannerType ->
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor(
                    BannerLoadAction(
                        activity = activity,
                        adapter = this,
                        bannerType = bannerType,
                        request = request,
                        listener = listener,
                        requestId = requestId,
                    )
                )
            }
        } ?: request.mediationRequestIds.forEach { requestId ->
            listener.onFailure(
                id = requestId,
                errorMessage = "Banner size not supported.",
                subNetworksResponse = listOf(),
            )
        }
    }

    /**
     * An unknown id throws before any map is touched. Otherwise the container and relay
     * subscriptions are recorded on the calling thread, and attaching the view is queued on the UI
     * thread.
     */
    override fun showAd(
        id: String,
        container: BannerContainer,
        banner: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner,
    ) {
        bannerViews[id]?.let {
            bannerContainers[id] = container
            impressionSubscribers.fetchOrCreate(id)
                .justDo(onNext = BannerClickAction(listener))
            clickSubscribers.fetchOrCreate(id)
                .justDo(onNext = BannerImpressionAction(listener))
            uiExecutor(
                BannerAttachAction(
                    adapter = this,
                    bannerView = it,
                    container = container,
                )
            )
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Legacy,
            type = type,
            adId = id,
        )
    }

    /**
     * An unknown id throws AdNotFoundException tagged with the DESTROY stage. Otherwise the view
     * is removed and its destroy is queued.
     */
    override fun destroyBanner(id: String) {
        (bannerViews.remove(id)?.also {
            uiExecutor(
                BannerDestroyAction(
                    view = it,
                )
            )
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Legacy,
            type = type,
            adId = id,
            stage = ErrorStage.DESTROY,
        )).also {
            // This runs only after a view was found; a banner that was loaded but never shown has
            // no container entry, so no clear is queued.
            bannerContainers.remove(id)?.also {
                uiExecutor(
                    BannerClearAction(
                        container = it,
                    )
                )
            }
        }
    }
}

package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Base for banner adapters. Banners rendered into a container must be released through
 * destroyBanner.
 */
abstract class BannerAdapter : Adapter {
    final override val type: AdType = AdType.BANNER

    final override fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Only Banner requests reach the typed overload. Any other request type goes to
        // throwInvalidAdapterError.
        when (request) {
            is AdapterRequest.Banner -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Requests a new ad for the given [AdapterRequest.Banner].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    /**
     * Show the ad to user.
     * @param id the returned id from [requestNewAd]
     * @param container the [BannerContainer] to show ad on
     * @param options the details of ad
     * @param activity the [Activity] to show ad on
     */
    abstract fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner,
    )

    /**
     * Destroy banner when no longer in use.
     * @param id the id returned from [requestNewAd]
     */
    abstract fun destroyBanner(id: String)

    /**
     * Reports this adapter through AdapterErrors.invalidAdapter when it is given a request of
     * another ad type.
     */
    override fun throwInvalidAdapterError() {
        AdapterRequestChecks.throwInvalidRequestType(this)
    }
}

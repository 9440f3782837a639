package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Base for native adapters; ads shown into a NativeAdView are released through destroyAd.
 */
abstract class NativeAdapter : Adapter {
    final override val type: AdType = AdType.NATIVE

    final override fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Only Native requests reach the typed overload. Any other request type goes to
        // throwInvalidAdapterError.
        when (request) {
            is AdapterRequest.Native -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Requests a new ad for the given [AdapterRequest.Native].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    /**
     * Show the ad to user.
     * @param id the returned id from [requestNewAd]
     * @param view the [NativeAdView] to show ad on
     * @param options the details of ad
     * @param activity the [Activity] to show ad on
     */
    abstract fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    )

    /**
     * Destroy ad when no longer in use.
     * @param id the returned id from [requestNewAd]
     */
    abstract fun destroyAd(id: String)

    /**
     * Reports this adapter through AdapterErrors.invalidAdapter when it is given a request of
     * another ad type.
     */
    override fun throwInvalidAdapterError() {
        AdapterRequestChecks.throwInvalidRequestType(this)
    }
}

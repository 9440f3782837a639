package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Base for app open adapters; the type is fixed and cannot be overridden.
 */
abstract class AppOpenAdapter : Adapter {
    final override val type: AdType = AdType.APP_OPEN

    final override fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Only AppOpen requests reach the typed overload. Any other request type goes to
        // throwInvalidAdapterError.
        when (request) {
            is AdapterRequest.AppOpen -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Requests a new ad for the given [AdapterRequest.AppOpen].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    /**
     * Show the ad to user.
     * @param id the returned id from [requestNewAd]
     * @param options the details of ad
     * @param activity the [Activity] to show ad on
     */
    abstract fun showAd(
        id: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen,
    )

    /**
     * Subclasses may override this, but the generic requestNewAd stays final.
     */
    override fun throwInvalidAdapterError() {
        AdapterRequestChecks.throwInvalidRequestType(this)
    }
}

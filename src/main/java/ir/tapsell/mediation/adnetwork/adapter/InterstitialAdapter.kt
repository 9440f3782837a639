package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Base for interstitial adapters; the type and the generic request dispatch are final.
 */
abstract class InterstitialAdapter : Adapter {
    final override val type: AdType = AdType.INTERSTITIAL

    final override fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Only Interstitial requests reach the typed overload. Any other request type goes to
        // throwInvalidAdapterError.
        when (request) {
            is AdapterRequest.Interstitial -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Requests a new ad for the given [AdapterRequest.Interstitial].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.Interstitial,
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
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    )

    /**
     * Reports this adapter through AdapterErrors.invalidAdapter when it is given a request of
     * another ad type.
     */
    override fun throwInvalidAdapterError() {
        AdapterRequestChecks.throwInvalidRequestType(this)
    }
}

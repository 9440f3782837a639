package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Base for pre-roll adapters. Unlike the other ad types, requests never receive an Activity.
 */
abstract class PreRollAdapter : Adapter {
    final override val type: AdType = AdType.PRE_ROLL

    final override fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Both the Default and Ima variants are accepted. The activity argument is dropped for
        // both.
        when (request) {
            is AdapterRequest.PreRoll.Default -> requestNewAd(request, listener)
            is AdapterRequest.PreRoll.Ima -> requestNewAd(request, listener)
            else -> throwInvalidAdapterError()
        }
    }

    /**
     * Requests a new ad for the given [AdapterRequest.PreRoll.Default].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Default,
        listener: AdNetworkRequestListener,
    )

    /**
     * Requests a new ad for the given [AdapterRequest.PreRoll.Ima].
     * @param request the ad request
     */
    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Ima,
        listener: AdNetworkRequestListener,
    )

    /**
     * Show the ad to user.
     * @param id the returned id from [requestNewAd]
     * @param options the details of ad
     */
    abstract fun showAd(
        id: String,
        options: AdOptions.PreRoll,
        listener: AdapterAdStateListener.PreRoll,
    )

    /**
     * Provides the VAST URL of the ad with the given [adId] through the [listener].
     */
    abstract fun getVastUrl(
        adId: String,
        options: AdOptions.PreRoll,
        listener: AdapterPreRollAdListener,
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

package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.MediationAdRequest

/**
 * An adapter serves one ad type of an ad network.
 * Registering of adapters should be done using [AdapterRegistry].
 */
interface Adapter {
    /**
     * Must match the key the adapter is registered under in AdapterRegistry.
     */
    val type: AdType

    /**
     * Request a new ad for the given parameters.
     * @param request the ad request
     */
    fun requestNewAd(
        request: MediationAdRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    )

    /**
     * Throws [AdapterRequestChecks.throwInvalidRequestType].
     */
    fun throwInvalidAdapterError()

}

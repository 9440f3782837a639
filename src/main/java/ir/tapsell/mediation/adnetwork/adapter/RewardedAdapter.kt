/*
 * Base for rewarded-ad adapters: it fixes the type to REWARDED and narrows the generic request
 * entry point to a rewarded-only request. Subclasses implement that request and showing an ad by
 * id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.MediationAdRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter {
    final override val type: AdType =
        AdType.REWARDED

    /**
     * A request that is not AdapterRequest.Rewarded goes to throwInvalidAdapterError instead of
     * the subclass.
     */
    final override fun requestNewAd(request: MediationAdRequest, activity: Activity?, listener: AdNetworkRequestListener) {
        (request as? AdapterRequest.Rewarded)?.let {
            requestNewAd(it, activity, listener)
        } ?: throwInvalidAdapterError()
    }

    abstract fun requestNewAd(request: AdapterRequest.Rewarded, activity: Activity?, listener: AdNetworkRequestListener)

    abstract fun showAd(id: String, options: AdOptions.Rewarded?, activity: Activity, listener: AdapterAdStateListener.Rewarded)
}

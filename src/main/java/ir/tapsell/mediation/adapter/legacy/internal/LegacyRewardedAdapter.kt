/*
 * Bridges rewarded ads to a full-screen ad manager. For each mediation request id, a request
 * action is scheduled on the UI executor and given that manager as its ad holder. showAd later
 * asks the same manager for the ad by id, with the activity and listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterRequestChecks
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class LegacyRewardedAdapter(val context: Context) : RewardedAdapter() {
    /**
     * A single holder, created for the rewarded ad type, that serves every request and show of
     * this adapter.
     */
    val loader: FullScreenAdManager = FullScreenAdManager(AdType.REWARDED)

    override fun requestNewAd(
        request: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach {
            // Uses the adapter's context when no activity is supplied.
            uiExecutor(
                TapsellRequestAdAction(
                    context = activity ?: context,
                    zoneId = request.zoneId,
                    adHolder = loader,
                    listener = listener,
                    requestId = it
                )
            )
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    ) {
        loader.showAd(activity, id, listener)
    }

    /**
     * Reports an invalid request type for this adapter.
     */
    override fun throwInvalidAdapterError() {
        AdapterRequestChecks.throwInvalidRequestType(this)
    }
}

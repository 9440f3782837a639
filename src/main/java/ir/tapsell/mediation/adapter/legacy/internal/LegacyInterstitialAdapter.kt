/*
 * Loads and shows interstitial ads through the Tapsell SDK for mediation. Every mediation request
 * id in a request gets its own TapsellRequestAdAction on the UI executor, and all of these share
 * one FullScreenAdManager. showAd later hands that same manager the id to display, so an ad must
 * be loaded through this adapter before it can be shown.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

internal class LegacyInterstitialAdapter(private val context: Context) : InterstitialAdapter() {
    private val interstitialManager = FullScreenAdManager(AdType.INTERSTITIAL)

    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // One action per id, so a request carrying three ids starts three actions for the same
        // zone.
        for (requestId in request.mediationRequestIds) {
            // Falls back to the application context when no activity is given.
            uiExecutor(
                TapsellRequestAdAction(
                    activity ?: context, request.zoneId, interstitialManager, listener, requestId
                )
            )
        }
    }

    override fun showAd(
        id: String,
        interstitial: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        interstitialManager.showAd(activity, id, listener)
    }
}

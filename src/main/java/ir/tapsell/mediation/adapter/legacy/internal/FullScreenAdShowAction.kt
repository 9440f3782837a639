/*
 * A queueable function that asks the Tapsell SDK to show a stored ad in the given activity, using
 * default show options.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

/**
 * Shows a stored ad on the given activity. Show events are routed through
 * FullScreenAdShowListener.
 */
internal class FullScreenAdShowAction(
    private val activity: Activity,
    private val adInfo: FullScreenAdInfo,
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adHolder: FullScreenAdManager,
) : () -> Unit {

    override fun invoke() {
        // It runs on the UI executor from FullScreenAdManager.showAd, and the zone id and ad id
        // come from the entry saved at load time.
        Tapsell.showAd(
            activity,
            adInfo.zoneId,
            adInfo.adId,
            TapsellShowOptions(),
            FullScreenAdShowListener(
                listener = listener,
                adManager = adHolder,
            )
        )
    }
}

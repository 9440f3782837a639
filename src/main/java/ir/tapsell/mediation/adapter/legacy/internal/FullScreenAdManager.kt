/*
 * Holds the loaded full-screen ads of one ad type, keyed by request id; AdRequestSuccessAction is
 * one writer of this map. For a stored entry, showAd queues a FullScreenAdShowAction on the UI
 * executor.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.uiExecutor

internal class FullScreenAdManager(
    val type: AdType,
) {
    val adInfos: MutableMap<String, FullScreenAdInfo> = mutableMapOf()

    fun showAd(activity: Activity, id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // An unknown id throws AdNotFoundException at once, and the entry stays in the map after
        // showing.
        adInfos[id]?.also {
            uiExecutor(
                FullScreenAdShowAction(
                    activity = activity,
                    adInfo = it,
                    listener = listener,
                    adHolder = this,
                )
            )
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Legacy,
            type = type,
            adId = id,
        )
    }
}

/*
 * Runs an app-open ad show when invoked as the debounced callback. It claims the ad's fill info
 * from the show handler, finds the adapter for that info's network and type, and calls showAd with
 * the activity. The listener it passes combines the fill info, the Unity listener and the report
 * manager.
 */
package ir.tapsell.mediation.ad.show

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.unity.UnityAppOpenAdStateListener

class AppOpenShowAction(
    private val showManager: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val unityAd: UnityAppOpenAdStateListener,
) : (Boolean) -> Unit {

    /**
     * The Boolean value passed by the debounced callback is not read.
     */
    override fun invoke(p1: Boolean) {
        // Nothing is shown when fillInfoFor returns null, which happens for an ad already shown or
        // an unknown id. Nothing is shown either when the adapter is not an AppOpenAdapter.
        // Options of another kind arrive as null, and adapterFor throws TapsellException when no
        // adapter is available.
        showManager.showHandler.let { showHandler ->
            showHandler
                .fillInfoFor(adId, unityAd)
                ?.let { info ->
                    showHandler
                        .adapterFor(info.adNetwork, info.type)
                        ?.let { it as? AppOpenAdapter }
                        ?.showAd(
                            id = info.id,
                            options = info.options as? AdOptions.AppOpen,
                            activity = activity,
                            listener = AppOpenAdStateListener(
                                adInfo = info,
                                listener = unityAd,
                                reporter = showHandler.reportManager
                            )
                        )
                }
        }
    }
}

/*
 * Starts a rewarded ad show when invoked. It claims the fill info, resolves the adapter and passes
 * the options, activity and a wrapping listener to the RewardedAdapter. The adapter's listener
 * type is aliased so it can sit beside the Unity RewardedAdStateListener that it forwards to.
 */
package ir.tapsell.mediation.ad.show

import android.app.Activity
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdStateListener as RewardedAdapterStateListener
import ir.tapsell.mediation.unity.RewardedAdStateListener

class RewardedShowAction(
    private val showManager: AdShowManager,
    private val adId: String,
    private val activity: Activity,
    private val unityAd: RewardedAdStateListener,
) : (Boolean) -> Unit {

    /**
     * The Boolean argument is not read.
     */
    override fun invoke(p1: Boolean) {
        // A null fill info or an adapter of another kind ends the call without showing, and
        // mismatched options become null. When no adapter is available, adapterFor throws.
        showManager.showHandler.let { showHandler ->
            showHandler
                .fillInfoFor(adId, unityAd)
                ?.let { info ->
                    showHandler
                        .adapterFor(info.adNetwork, info.type)
                        ?.let { it as? RewardedAdapter }
                        ?.showAd(
                            id = info.id,
                            options = info.options as? AdOptions.Rewarded,
                            activity = activity,
                            listener = RewardedAdapterStateListener(
                                adInfo = info,
                                listener = unityAd,
                                reporter = showHandler.reportManager
                            )
                        )
                }
        }
    }
}

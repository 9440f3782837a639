/*
 * Shows a banner into a container supplied by the caller once invoked. It first empties the
 * container and then claims the fill info. Next it looks up the network adapter and hands the
 * container, options, activity and a wrapping state listener to the BannerAdapter's showAd.
 */
package ir.tapsell.mediation.ad.show

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.unity.BannerStateListener

class BannerShowAction(
    private val showManager: AdShowManager,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: BannerStateListener,
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // A container that already has children is emptied first. The warning is logged at once,
        // while the removal is handed to uiExecutor instead of being done in place.
        if (container.childCount > 0) {
            Log.w(LogTag.T_TAPSELL.value, "Provided ad container cannot contain any child views. The views will be removed.")
            uiExecutor { container.removeAllViews() }
        }

        // The p1 argument is ignored. A null fill info, or an adapter that is not a BannerAdapter,
        // ends the call without a show. Options that are not AdOptions.Banner are passed as null,
        // and the wrapper listener also receives the fill info and report manager.
        showManager.showHandler.let { showHandler ->
            showHandler
                .fillInfoFor(adId, listener)
                ?.let { info ->
                    showHandler
                        .adapterFor(info.adNetwork, info.type)
                        ?.let { it as? BannerAdapter }
                        ?.showAd(
                            id = info.id,
                            container = container,
                            options = info.options as? AdOptions.Banner,
                            activity = activity,
                            listener = BannerAdStateListener(
                                adInfo = info,
                                listener = listener,
                                reporter = showHandler.reportManager
                            )
                        )
                }
        }
    }
}

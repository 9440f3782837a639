/*
 * Renders a native ad into the given NativeAdView when invoked. It claims the fill info from the
 * show handler, resolves the adapter for its network and type, and calls showAd with the view,
 * options and activity. The adapter-side listener is imported under an alias because its simple
 * name clashes with the Unity-facing NativeAdStateListener it wraps.
 */
package ir.tapsell.mediation.ad.show

import android.app.Activity
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdStateListener as NativeAdapterStateListener
import ir.tapsell.mediation.unity.NativeAdStateListener

class NativeShowAction(
    private val showManager: AdShowManager,
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val listener: NativeAdStateListener,
) : (Boolean) -> Unit {

    /**
     * p1 is ignored; invoking this action always attempts the show.
     */
    override fun invoke(p1: Boolean) {
        // No show happens if the fill info is null (already shown or unknown id) or if the adapter
        // is not a NativeAdapter. Options other than AdOptions.Native are passed as null.
        showManager.showHandler.let { showHandler ->
            showHandler
                .fillInfoFor(adId, listener)
                ?.let { info ->
                    showHandler
                        .adapterFor(info.adNetwork, info.type)
                        ?.let { it as? NativeAdapter }
                        ?.showAd(
                            id = info.id,
                            view = view,
                            options = info.options as? AdOptions.Native,
                            activity = activity,
                            listener = NativeAdapterStateListener(
                                adInfo = info,
                                listener = listener,
                                reporter = showHandler.reportManager
                            )
                        )
                }
        }
    }
}

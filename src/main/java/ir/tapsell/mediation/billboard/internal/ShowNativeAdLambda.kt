/*
 * Shows a loaded billboard ad in a native view. It removes the ad from the loaded store, caches
 * its native content, registers the ad with the view's container, triggers show init and attaches
 * the listener. adId keys the store, registry and listener, while mediationAdId keys the container
 * map and is stored in the show info.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ShowNativeAdLambda(
    private val owner: NativeAdAdapter,
    private val mediationAdId: String,
    private val adId: String,
    private val view: NativeAdView,
    private val listener: AdapterAdStateListener.Native
) : () -> Unit {

    override fun invoke() {
        val showCourier = owner.showCourier
        val container = view.container
        // remove takes the ad out of the store, so a second show with the same adId finds nothing
        // and reports not found.
        val loadedAd = showCourier.adsHolder.sizes.remove(adId)
        if (loadedAd == null) {
            cpuExecutor(NativeNotFoundTask(listener))
            return
        }
        // Cache the native content of the first layout so it can be resolved by the ad id
        run {
            // An ad with no pages skips caching, but it is still registered, shown and given its
            // listener below.
            loadedAd.pages.firstOrNull()?.apply {
                val nativeAdResolver = showCourier.nativeAdResolver
                // Title, description and CTA come from the text of button elements, and logo and
                // media from image URLs. A missing or wrong-typed tag leaves that field null.
                val content = BillboardNativeAdContent(
                    loadedAd.adId,
                    NativeAdResolver.findButtonByTag("NATIVE_AD_TITLE", elements)?.text,
                    NativeAdResolver.findButtonByTag("NATIVE_AD_DESCRIPTION", elements)?.text,
                    (elements.find {
                        it.tag == "NATIVE_AD_LOGO"
                    } as? ImageElement)?.url,
                    NativeAdResolver.findButtonByTag("NATIVE_AD_CTA", elements)?.text,
                    (elements.find {
                        it.tag == "NATIVE_AD_MEDIA"
                    } as? ImageElement)?.url
                )
                nativeAdResolver.showInfoById[loadedAd.adId] = BillboardNativeAdShowInfo(
                    mediationAdId,
                    content
                )
            }
        }
        showCourier.onboardAdsHolder.register(adId, loadedAd, container)
        showCourier.stateNotifier.triggerAdShowInit(adId)
        owner.listenerNotifier.registerListener(adId, listener)
        cpuExecutor(RegisterContainerLambda(owner, mediationAdId, view))
    }
}

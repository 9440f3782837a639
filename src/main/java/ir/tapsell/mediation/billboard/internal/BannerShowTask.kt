/*
 * Shows a loaded billboard banner. It claims the ad by removing it from the holder's sizes map, so
 * a second show of the same id finds nothing there. It then registers the ad with its container,
 * announces show init and attaches the listener. A missing ad is reported to the listener as a
 * failure on the CPU executor instead of throwing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class BannerShowTask(
    private val adapter: BillboardBannerAdapter,
    private val adId: String,
    private val container: BannerContainer,
    private val listener: AdapterAdStateListener.Banner,
    private val mediationAdId: String
) : () -> Unit {
    override fun invoke() {
        val showCourier = adapter.showCourier
        val holder = showCourier.adsHolder
        val ad = holder.sizes.remove(adId)

        if (ad != null) {
            showCourier.onboardAdsHolder.register(
                adId = adId,
                ad = ad,
                container = container
            )
            showCourier.stateNotifier.triggerAdShowInit(adId)
            adapter.listenerNotifier.registerListener(adId, listener)
            cpuExecutor {
                // The container is stored under the mediation id, not under the network ad id used
                // above.
                adapter.containers[mediationAdId] = container
            }
        } else {
            cpuExecutor {
                listener.onAdFailed("Internal Error: No ad was found with the provided id.")
            }
        }
    }
}

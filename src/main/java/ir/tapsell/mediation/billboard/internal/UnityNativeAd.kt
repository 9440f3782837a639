/*
 * Native ad whose show sends stored show info through a communicator instead of drawing a layout,
 * and its attach does nothing. Each show uses up the info for its id, so a second show for that id
 * throws.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.TapsellException

internal class UnityNativeAd(
    ad: LoadedAd,
    container: FrameLayout,
) : BaseOnBoardAd(ad, container) {

    val showInfoStore =
        (component as BillboardComponent).getStore()
    val manager = (component as BillboardComponent).getCommunicator()

    override fun attach(context: Context) {

    }

    @Throws(TapsellException::class)
    override fun show(context: Context) {
        // Removing the info rather than just reading it means it can be used only once.
        val showInfo = showInfoStore.showInfoById.remove(ad.adId)
        if (showInfo != null) {
            manager.sendShow(showInfo)
            // The destroy message is kept once per id in shownAdsById and sent when the ad is
            // destroyed.
            AdShowTracker.track(
                dedupStore = notifier.shownAdsById,
                adId = ad.adId,
                onFirst = {
                    manager.sendDestroy(showInfo.mediationAdId, ad.adId)
                }
            )
        } else {
            throw TapsellException("Show initiation was called for unity native ad but no ad was found with the provided id.")
        }
    }

    override fun close() {
        // Closing goes through the page relay by ad id, the same way as banners.
        notifier.triggerPageClose(ad.adId)
    }
}

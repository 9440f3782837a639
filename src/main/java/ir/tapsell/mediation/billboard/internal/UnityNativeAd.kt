package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.TapsellException

internal class UnityNativeAd(
    ad: LoadedAd,
    container: FrameLayout,
) : BaseOnBoardAd(ad, container) {

    val showInfoStore =
        (component as ComponentAccess).getStore()
    val manager = (component as ComponentAccess).getCommunicator()

    override fun attach(context: Context) {

    }

    @Throws(TapsellException::class)
    override fun show(context: Context) {
        // Removing the show info makes it single use, so a second show for the same id throws.
        val showInfo = showInfoStore.showInfoById.remove(ad.adId)
        if (showInfo != null) {
            manager.prepare(showInfo)
            // The shown event is sent only on the first show for this id, with shownAdsById as the
            // dedup record.
            AdShowTracker.track(
                dedupStore = notifier.shownAdsById,
                adId = ad.adId,
                onFirst = {
                    manager.trackShown(showInfo.nativeAdId, ad.adId)
                }
            )
        } else {
            throw TapsellException("Show initiation was called for unity native ad but no ad was found with the provided id.")
        }
    }

    override fun close() {
        notifier.triggerPageClose(ad.adId)
    }
}

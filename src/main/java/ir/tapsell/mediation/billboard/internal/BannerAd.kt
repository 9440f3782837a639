/*
 * Inline banner ad: attach clears the container and puts the ad layout inside a centered wrapper
 * of fixed size. Show draws the first page into that layout, and close is sent through the page
 * relay by ad id.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class BannerAd(
    ad: LoadedAd,
    container: FrameLayout,
) : BaseOnBoardAd(ad, container) {

    // Dependencies
    val sizeStore: AdKeyTracker = (component as BillboardComponent).getTracker()

    override fun attach(context: Context) {
        layout = createLayout().also { l ->
            container.removeAllViews()

            // ---- compute actual sizes in time ----
            val size = sizeStore.keys[ad.adId] ?: BannerSize.BANNER_320_50
            val widthPx = DisplayUtils.dpToPx(size.width)
            val heightPx = DisplayUtils.dpToPx(size.height)

            // ---- create a fixed-size wrapper FrameLayout ----
            val wrapper = FrameLayout(context).apply {
                // The layout fills this wrapper, so the wrapper's pixel size decides the banner's
                // on-screen size.
                layoutParams = FrameLayout.LayoutParams(widthPx, heightPx, Gravity.CENTER)
                addView(l)
            }

            container.addView(wrapper)

        }
    }

    @Throws(IllegalAdStateException::class)
    override fun show(context: Context) {
        draw()
    }

    override fun close() {
        notifier.triggerPageClose(ad.adId)
    }
}

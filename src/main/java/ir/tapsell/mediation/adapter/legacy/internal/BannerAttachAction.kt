/*
 * Attaches a banner view to its container when invoked as a no-argument function.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.view.Gravity
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerAttachAction(
    private val adapter: TapsellBannerAdapter,
    private val bannerView: TapsellBannerView,
    private val container: BannerContainer
) : () -> Unit {
    override fun invoke() {
        // The view gets frame layout params centered by gravity, keeping any width and height it
        // already has; without params it uses match-parent width and wrap-content height.
        bannerView.layoutParams = FrameLayout.LayoutParams(
            bannerView.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
            bannerView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        container.addView(bannerView)
    }
}

/*
 * A task that removes every child view from a banner container when run.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class ClearBannerViewsTask(private val container: BannerContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}

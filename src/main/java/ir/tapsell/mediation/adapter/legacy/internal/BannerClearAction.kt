/*
 * Removes every child view from the banner container when invoked as a function.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerClearAction(private val container: BannerContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}

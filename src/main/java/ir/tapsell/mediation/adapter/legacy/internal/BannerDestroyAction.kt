/*
 * Destroys the given banner view when invoked as a no-argument function.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerDestroyAction(private val view: TapsellBannerView) : () -> Unit {
    override fun invoke() {
        view.destroy()
    }
}

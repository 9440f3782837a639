/*
 * Forwards a click to the banner's state listener when invoked; the Boolean argument is ignored.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class BannerClickAction(private val banner: AdapterAdStateListener.Banner) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        banner.onAdClicked()
    }
}

/*
 * Empties a native ad container by removing all of its child views when invoked.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ContainerClearTask(private val container: NativeAdViewContainer) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}

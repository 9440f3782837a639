/*
 * Records the view's container under the ad id in the owner's map; ShowNativeAdLambda hands it to
 * cpuExecutor as its last step.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class RegisterContainerLambda(
    val owner: NativeAdAdapter,
    private val adId: String,
    private val view: NativeAdView
) : () -> Unit {

    override fun invoke() {
        owner.containersById[adId] = view.container
    }
}

/*
 * When invoked, asks the courier's request handler for one banner of the stored size in the stored
 * zone, with the stored activity and bridge; the final 1 is the ad count.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.unity.RequestResultBridge

internal class BannerRequestCallback(
    private val courier: RequestCourier,
    private val zoneId: String,
    private val size: BannerSize,
    private val activity: Activity,
    private val listener: RequestResultBridge
) : (Boolean) -> Unit {
    override fun invoke(isMain: Boolean) {
        courier.requestHandler.requestAd(
            AdRequest.Banner(zoneId, size),
            activity,
            null,
            listener,
            1
        )
    }
}

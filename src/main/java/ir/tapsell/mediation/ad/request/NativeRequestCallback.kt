/*
 * When invoked, asks the courier's request handler for one native ad in the stored zone, with the
 * stored activity and bridge; the final 1 is the ad count.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import ir.tapsell.mediation.unity.RequestResultBridge

internal class NativeRequestCallback(
    private val courier: RequestCourier,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: RequestResultBridge
) : (Boolean) -> Unit {
    override fun invoke(isMain: Boolean) {
        courier.requestHandler.requestAd(
            AdRequest.Native(zoneId),
            activity,
            null,
            listener,
            1
        )
    }
}

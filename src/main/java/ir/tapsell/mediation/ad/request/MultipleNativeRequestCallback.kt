/*
 * When invoked, requests several native ads in one call to the courier's request handler. The
 * count is capped at the configured maximum before it is passed as the last argument.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.unity.RequestResultBridge

internal class MultipleNativeRequestCallback(
    private val courier: RequestCourier,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: RequestResultBridge,
    private val count: Int
) : (Boolean) -> Unit {
    override fun invoke(isMain: Boolean) {
        val maxRequests = courier.tapsellConfig.getInteger("maxAllowedJointNativeRequests", 5)
        // Only a count strictly above the cap is cut and logged. With a cap of 5, a count of 8
        // becomes 5 with an error log, while 5 or less passes through unchanged.
        val actualCount = if (count > maxRequests) {
            Log.e(
                LogTag.T_TAPSELL.value,
                "Requested number of ads exceeds the maximum of $maxRequests. The maximum will be used."
            )
            maxRequests
        } else {
            count
        }
        courier.requestHandler.requestAd(
            AdRequest.Native(zoneId),
            activity,
            null,
            listener,
            actualCount
        )
    }
}

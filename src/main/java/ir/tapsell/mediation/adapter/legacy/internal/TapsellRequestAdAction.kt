/*
 * Builds request options that tag the load as mediation traffic and carry the name from
 * platform(), then hands the request to the Tapsell SDK.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

internal class TapsellRequestAdAction(
    private val context: Context,
    private val zoneId: String,
    private val adHolder: FullScreenAdManager,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
) : () -> Unit {

    /**
     * Starts a full-screen ad load for one zone and request id. The result comes back through
     * FullScreenAdRequestListener.
     */
    override fun invoke() {
        Tapsell.requestAd(
            context,
            zoneId,
            TapsellAdRequestOptions().apply {
                sdkPlatform = SdkPlatformEnum.MEDIATION
                // The shared PlatformHelper is set first and devPlatform is then read back from
                // it, so the helper and these options hold the same platform value.
                PlatformHelper.getInstance().also {
                    it.setPlatform(platform().name)
                    devPlatform = it.platform
                }
            },
            FullScreenAdRequestListener(
                adManager = adHolder,
                listener = listener,
                mediationRequestId = requestId,
                zoneId = zoneId,
            ),
        )
    }
}

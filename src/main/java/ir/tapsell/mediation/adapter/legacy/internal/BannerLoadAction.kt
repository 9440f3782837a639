/*
 * Creates a banner view for the request's zone, connects its events to the mediation listener, and
 * starts loading it, all in one invocation. The result does not come back from this call; it
 * arrives later through the event listener, which holds the request id, adapter and view.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerViewEventListener
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

internal class BannerLoadAction(
    private val activity: Activity?,
    private val adapter: TapsellBannerAdapter,
    private val bannerType: TapsellBannerType,
    private val request: AdapterRequest.Banner,
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        // Builds the view with the activity when one is given, and otherwise with the adapter's
        // context.
        TapsellBannerView(
            activity ?: adapter.context,
            bannerType,
            request.zoneId
        ).also {
            // The event listener is set before loading starts, so callbacks from this load can
            // reach it along with this view and request id.
            it.setEventListener(
                BannerViewEventListener(
                    listener = listener,
                    mediationRequestId = requestId,
                    adapter = adapter,
                    bannerView = it
                )
            )
            it.loadAd(
                activity ?: it.context,
                request.zoneId,
                SdkPlatformEnum.MEDIATION,
                platform().let { platform ->
                    PlatformHelper.getInstance().also { helper ->
                        helper.setPlatform(platform.name)
                    }.getPlatform()
                },
                bannerType
            )
        }
    }
}

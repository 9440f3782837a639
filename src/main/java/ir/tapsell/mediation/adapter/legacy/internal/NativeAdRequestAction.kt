/*
 * Runs one native ad load in the Tapsell SDK for a single mediation request id, tagging the call
 * as coming from mediation. The result arrives through a NativeAdRequestListener, which is built
 * from the adapter, the id, the request and the mediation listener.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdRequestListener
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Requests a native ad for the zone from the Tapsell SDK.
 */
internal class NativeAdRequestAction(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val request: AdapterRequest.Native,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        TapsellNativeBannerManager.getAd(
            adapter.context, request.zoneId,
            SdkPlatformEnum.MEDIATION,
            platform().let { mediationPlatform ->
                PlatformHelper.getInstance().apply {
                    // The helper from getInstance is set to the mediation platform's name before
                    // its platform value is read and passed to getAd.
                    setPlatform(mediationPlatform.name)
                }.platform
            },
            NativeAdRequestListener(adapter, requestId, request, listener)
        )
    }
}

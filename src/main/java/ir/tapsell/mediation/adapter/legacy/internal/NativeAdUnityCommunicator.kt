/*
 * Sends native ad show and destroy events to the Unity side through the inherited
 * sendMessageToUnity, keyed by request id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

internal class NativeAdUnityCommunicator(
    unityGateway: UnityGateway, moshi: TapsellMoshi
) : AbstractUnityCommunicator(unityGateway, moshi) {
    fun showAd(requestId: String, bannerContent: LegacyNativeBannerContent) {
        // The show message packs the request id and banner content into one NativeShowInfo JSON
        // payload, while destroy sends only the bare id.
        sendMessageToUnity(
            "OnLegacyNativeAdShow",
            toJson(NativeShowInfo::class.java, NativeShowInfo(requestId, bannerContent))
        )
    }

    fun destroyAd(requestId: String) {
        sendMessageToUnity("OnLegacyNativeAdDestroy", requestId)
    }
}

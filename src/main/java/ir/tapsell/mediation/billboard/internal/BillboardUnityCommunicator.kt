/*
 * Forwards Billboard native ad show and destroy events to Unity as JSON messages named
 * OnBillboardNativeAdShow and OnBillboardNativeAdDestroy. sendDestroy first wraps both ids in a
 * BillboardNativeAdDestroyInfo before serializing it.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.unity.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.unity.AbstractUnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

internal class BillboardUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: TapsellMoshi
) : AbstractUnityCommunicator(unityGateway, moshi) {

    fun sendShow(showInfo: BillboardNativeAdShowInfo) {
        sendMessageToUnity("OnBillboardNativeAdShow", toJson(BillboardNativeAdShowInfo::class.java, showInfo))
    }

    fun sendDestroy(mediationAdId: String, adId: String) {
        sendMessageToUnity("OnBillboardNativeAdDestroy", toJson(BillboardNativeAdDestroyInfo::class.java, BillboardNativeAdDestroyInfo(mediationAdId, adId)))
    }
}

/*
 * Sends a failed ad show as an OnFailedShow message whose JSON body holds the ad id and the error
 * message.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.core.moshi.TapsellMoshi

class UnityCommunicator(
        unityGateway: UnityGateway,
        tapsellMoshi: TapsellMoshi
) : AbstractUnityCommunicator(unityGateway, tapsellMoshi) {

    fun notifyFailedShow(adId: String, message: String) {
        val response = FailedShowResponse(adId, message)
        sendMessageToUnity(
                "OnFailedShow",
                toJson(FailedShowResponse::class.java, response)
        )
    }
}

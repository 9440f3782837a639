/*
 * Listens for the result of one ad request, identified by id, and queues a FailedRequestAction on
 * failure or a SuccessfulRequestAction on success, both on cpuExecutor.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * The id is sent back to Unity as requestId in both result messages.
 */
class RequestResultBridge(val id: String) : RequestResultListener {

    override fun onFailure(message: String) {
        cpuExecutor(
            FailedRequestAction(
                bridge = this,
                message = message
            )
        )
    }

    override fun onSuccess(adId: String) {
        cpuExecutor(
            SuccessfulRequestAction(
                bridge = this,
                adId = adId
            )
        )
    }

}

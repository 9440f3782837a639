/*
 * Reports a failed request to the listener waiting on its ad id: the listener is taken out of the
 * manager's pending map and its onFailure runs on the UI thread.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.request.state.RequestResult
import ir.tapsell.mediation.core.internal.uiExecutor

internal class RequestResultHandler(private val requestHandler: AdRequestManager) :
    (RequestResult) -> Unit {
    override fun invoke(requestResult: RequestResult) {
        requestHandler.pendingListeners.remove(requestResult.staticInfo.id)?.let {
            uiExecutor {
                // The message is the string form of the ad network error list.
                it.onFailure(requestResult.adNetworkErrors.toString())
            }
        }
    }
}

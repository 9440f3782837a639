/*
 * Reports a filled ad to the listener waiting on its id: the listener is taken out of the
 * manager's pending map and its onSuccess runs on the UI thread.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.core.internal.uiExecutor

internal class FillInfoHandler(private val requestHandler: AdRequestManager) :
    (AdFillInfo) -> Unit {
    override fun invoke(fillInfo: AdFillInfo) {
        requestHandler.pendingListeners.remove(fillInfo.id)?.let {
            uiExecutor {
                it.onSuccess(fillInfo.id)
            }
        }
    }
}

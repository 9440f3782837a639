/*
 * After a batch is sent, removes those reports from the manager's stored list. Only then does it
 * report this step's index as successful to the state holder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class SendSuccessAction(
    private val reportManager: CallbackReportManager,
    private val sentReports: List<UrlCallbackReport>,
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        reportManager.storedReports.removeAll(sentReports)
        stateHolder.onSuccess(index)
    }
}

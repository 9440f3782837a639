package ir.tapsell.mediation.report

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

/**
 * Removes the sent reports from the stored ad report list and marks the step as successful.
 */
class SendReportsSuccessAction(
    private val reportManager: ReportManager,
    private val sentReports: List<Report>,
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {

    override fun invoke() {
        // Removing before reporting success keeps a later step from seeing or resending reports
        // that already went out.
        reportManager.storedReports.removeAll(sentReports)
        stateHolder.onSuccess(step)
    }

}

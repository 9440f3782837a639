/*
 * Failure callback that passes its step number to the shared multi-step state holder as failed.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

class SendReportsFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        stateHolder.onFailure(step)
    }
}

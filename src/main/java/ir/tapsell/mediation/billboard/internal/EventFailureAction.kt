/*
 * Callback that reports its fixed step number as failed to a MultiStepActionStateHolder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class EventFailureAction(
    private val stepStateCallback: MultiStepActionStateHolder,
    private val stepNumber: Int
) : () -> Unit {
    override fun invoke() {
        stepStateCallback.onFailure(stepNumber)
    }
}

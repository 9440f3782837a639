/*
 * Marks its step, identified by index, as failed in the shared MultiStepActionStateHolder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class SendFailureAction(
    private val stateHolder: MultiStepActionStateHolder,
    private val index: Int
) : () -> Unit {
    override fun invoke() = stateHolder.onFailure(index)
}

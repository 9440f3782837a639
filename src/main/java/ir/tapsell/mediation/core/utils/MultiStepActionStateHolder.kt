/*
 * Waits until count distinct step ids have reported. Then every listener is called once with true
 * only if no step failed.
 */
package ir.tapsell.mediation.core.utils

class MultiStepActionStateHolder(private val count: Int) {
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private var completedSteps = linkedSetOf<Int>()
    private var succeeded: Boolean = true

    private fun callListenersIfCompleted() {
        if (isCompleted()) {
            listeners.forEach { it(succeeded) }
            listeners.clear()
        }
    }

    /**
     * Step ids are not range-checked, so any count distinct ids complete the holder. Repeating an
     * id does not add a step.
     */
    private fun isCompleted() = completedSteps.size == count

    fun onFailure(step: Int) {
        // Only the first report for a step counts. With onSuccess(1) then onFailure(1), the
        // failure is ignored.
        if (completedSteps.add(step)) succeeded = false
        callListenersIfCompleted()
    }

    fun onSuccess(step: Int) {
        completedSteps.add(step)
        callListenersIfCompleted()
    }

    /**
     * Once complete, the callback runs at once; otherwise it waits for the last step.
     */
    fun wait(todo: (succeeded: Boolean) -> Unit) {
        if (isCompleted()) {
            todo(succeeded)
        } else {
            listeners.add(todo)
        }
    }
}

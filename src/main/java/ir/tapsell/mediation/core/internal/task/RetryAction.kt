/*
 * Retry callback that chooses between asking WorkManager to retry and giving up, using the
 * max-attempts value in the task's input data.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class RetryAction(
    private val task: BasicTapsellTask,
    private val failureAction: FailureAction,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        // A limit of -1 means unlimited retries; otherwise fail once the limit is reached
        if (task.inputData.getInt(
                "%max_attempts_count",
                -1
            ) == -1 ||
            task.runAttemptCount + 1 <
            task.inputData.getInt("%max_attempts_count", -1)
        ) {
            // Example: with a limit of 3, runs at runAttemptCount 0 and 1 retry; at count 2, 3 is
            // not below 3, so it fails.
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        } else {
            // The task's hook runs first, then the shared failure action logs and completes the
            // future.
            task.onMaximumRetriesReached()
            failureAction.invoke()
        }
    }
}

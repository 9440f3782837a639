/*
 * Failure callback for a task run: logs the outcome and completes the worker's future with a
 * failure result.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

internal class FailureAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        task.logResult("Failure")
        completer.set(ListenableWorker.Result.failure())
    }
}

/*
 * Entry action for a task run: it logs the start, then passes the task a result object whose three
 * callbacks complete the worker's future.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class TaskStartAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTag.T_TASK,
            "Task ${task.taskName} started",
            "Work Id" to task.id.toString(),
            "Unique Name"
                to task.inputData.getString("%task_name"),
            "Attempt"
                to task.runAttemptCount + 1,
        )
        val successAction = SuccessAction(task, completer)
        val failureAction = FailureAction(
            task,
            completer
        )
        // The retry action receives the failure action, so reaching the attempt limit ends the
        // same way as a direct failure.
        val retryAction = RetryAction(
            task,
            failureAction,
            completer
        )
        // All three callbacks share one completer; the callback the task calls decides this run's
        // result.
        task.perform(
            TaskResult(
                onSuccess = successAction,
                onRetry = retryAction,
                onFailure = failureAction
            )
        )
    }
}

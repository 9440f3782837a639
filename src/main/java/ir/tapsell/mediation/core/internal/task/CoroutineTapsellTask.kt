/*
 * Base class for coroutine WorkManager workers. doWork logs the start with the work id, the unique
 * name from the input data and a one-based attempt number. It then maps the TaskResult returned by
 * the suspending perform onto WorkManager's Result. Success and Failure map directly. Retry turns
 * into a failure after onMaximumRetriesReached once the attempt cap in the input data is reached;
 * otherwise WorkManager is asked to retry.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

public abstract class CoroutineTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), TapsellTask {

    override suspend fun doWork(): Result {
        Tlog.trace(
            LogTag.T_TASK,
            "Task $taskName started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString(TapsellTask.DATA_TASK_NAME),
            "Attempt" to (runAttemptCount + 1)
        )
        return when (perform()) {
            TaskResult.Success -> {
                logResult("Success")
                Result.success()
            }
            TaskResult.Retry -> {
                // When no cap is set (-1), a retry is always requested. With a cap of 3, the run
                // where runAttemptCount is 2 gives 3 >= 3 and ends as a failure.
                if (inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1) != -1 &&
                    runAttemptCount + 1 >= inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1)
                ) {
                    onMaximumRetriesReached()
                    logResult("Failure")
                    Result.failure()
                } else {
                    logResult("Retry")
                    Result.retry()
                }
            }
            is TaskResult.Failure -> {
                logResult("Failure")
                Result.failure()
            }
        }
    }

    public abstract suspend fun perform(): TaskResult

    private fun logResult(result: String) {
        Tlog.trace(LogTag.T_TASK, "Task $taskName finished with result $result", "Id" to id.toString())
    }

    /**
     * runAttemptCount is zero-based. With a cap of 3, only the run where the count is 2 is final;
     * without a cap (-1), every run is final.
     */
    public fun isFinalAttempt(): Boolean {
        val maxAttemptsCount = inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1)
        return maxAttemptsCount == -1 || runAttemptCount == maxAttemptsCount - 1
    }

    public open fun onMaximumRetriesReached() {
        Tlog.warn(
            LogTag.T_TASK,
            "Maximum number of attempts reached for task $taskName, the task will be aborted"
        )
    }

    /**
     * Outcome that perform returns; the when in doWork covers all three cases.
     */
    public sealed interface TaskResult {
        public object Success : TaskResult
        public object Retry : TaskResult
        public data class Failure(val error: Throwable? = null) : TaskResult
    }
}

/*
 * Base class for WorkManager workers whose subclasses report their outcome through callbacks
 * instead of returning it. startWork builds a future with CallbackToFutureAdapter, runs perform on
 * cpuExecutor, and passes it a TaskResult whose callbacks log the outcome and complete the future.
 * A retry request becomes a failure once the attempt cap in the input data is used up, after
 * onMaximumRetriesReached runs. If perform never calls a TaskResult method, the future stays
 * incomplete.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

public abstract class BasicTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters
) : ListenableWorker(context, workerParams), TapsellTask {

    public abstract fun perform(result: TaskResult)

    internal fun logResult(result: String) {
        Tlog.trace(LogTag.T_TASK, "Task $taskName finished with result $result", "Id" to id.toString())
    }

    public fun isFinalAttempt(): Boolean {
        val maxAttemptsCount = inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1)
        // A value of -1 means there is no cap, so every attempt counts as final. With a cap of 3,
        // the third run, where runAttemptCount is 2, is final.
        return maxAttemptsCount == -1 || runAttemptCount == maxAttemptsCount - 1
    }

    public open fun onMaximumRetriesReached() {
        Tlog.warn(LogTag.T_TASK, "Maximum number of attempts reached for task $taskName, the task will be aborted")
    }

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture {
            cpuExecutor {
                perform(
                    TaskResult(
                        onSuccess = {
                            logResult("Success")
                            it.set(Result.success())
                        },
                        onRetry = {
                            val maxAttemptsCount = inputData.getInt(TapsellTask.DATA_MAX_ATTEMPTS_COUNT, -1)
                            if (maxAttemptsCount != -1 && runAttemptCount + 1 >= maxAttemptsCount) {
                                // runAttemptCount starts at zero. With a cap of 3, the third run
                                // gives 2 + 1 >= 3, so the task stops retrying and reports
                                // failure.
                                onMaximumRetriesReached()
                                logResult("Failure")
                                it.set(Result.failure())
                            } else {
                                logResult("Retry")
                                it.set(Result.retry())
                            }
                        },
                        onFailure = {
                            logResult("Failure")
                            it.set(Result.failure())
                        }
                    )
                )
            }
        }
    }
}

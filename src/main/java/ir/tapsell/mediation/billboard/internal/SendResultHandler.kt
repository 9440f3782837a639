/*
 * Turns a boolean send outcome into the task's result. True completes the TaskResult successfully,
 * while false logs a debug message and asks the task to be retried.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class SendResultHandler(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(sendResult: Boolean) {
        if (sendResult) result.success() else {
            Tlog.debug(
                LogTags.billboardTag, LogTags.callbackTag,
                "Scheduling a retry for sending callback reports due to failure."
            )
            result.retry()
        }
    }
}

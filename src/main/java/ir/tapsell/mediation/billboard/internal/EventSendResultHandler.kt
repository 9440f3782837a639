/*
 * Maps a Boolean send outcome onto the task result: true marks the task a success, while false
 * writes a debug log and then asks for a retry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.eventTag
import ir.tapsell.mediation.billboard.internal.LogTags.javascriptTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class EventSendResultHandler(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        // Any value other than true, which means false, takes the retry branch, so a failed send
        // is never marked a success.
        when (success) {
            true -> result.success()
            else -> {
                Tlog.debug(
                    javascriptTag,
                    eventTag,
                    "Scheduling a retry for sending ad events due to failure."
                )
                result.retry()
            }
        }
    }
}

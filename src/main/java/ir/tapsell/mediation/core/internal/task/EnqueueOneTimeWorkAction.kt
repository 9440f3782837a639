/*
 * Deferred action that builds a one-time request from the stored builder only when invoked and
 * enqueues it as plain, non-unique work.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal class EnqueueOneTimeWorkAction(private val scheduler: TaskScheduler, private val builder: OneTimeWorkRequest.Builder) :
    () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).enqueue(builder.build())
    }
}

/*
 * Deferred action that enqueues a one-time request as unique work, using the policy from the task
 * options.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

internal class EnqueueUniqueOneTimeWorkAction(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val options: OneTimeTaskOptions,
    private val builder: OneTimeWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).beginUniqueWork(
            workName,
            options.existingWorkPolicy() ?: ExistingWorkPolicy.KEEP,
            builder.build()
        ).enqueue()
    }
}

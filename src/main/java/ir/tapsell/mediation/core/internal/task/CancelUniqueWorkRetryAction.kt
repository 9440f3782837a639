/*
 * Deferred action that, when invoked, cancels the unique WorkManager work named workName, through
 * the scheduler's context.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkManager

internal class CancelUniqueWorkRetryAction(private val scheduler: TaskScheduler, private val workName: String) :
    () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).cancelUniqueWork(workName)
    }
}

/*
 * Deferred action that enqueues a periodic request under a unique name. The existing-work policy
 * sits in a shared mutable reference.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import kotlin.jvm.internal.Ref

internal class EnqueuePeriodicWorkAction(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val policyRef: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val builder: PeriodicWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        // policyRef.element is read here, not at construction, so a policy set after this action
        // was created still takes effect.
        WorkManager.getInstance(scheduler.context)
            .enqueueUniquePeriodicWork(workName, policyRef.element, builder.build())
    }
}

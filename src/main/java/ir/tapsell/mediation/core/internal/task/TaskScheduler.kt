package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * Turns task options into WorkManager requests. Every enqueue and cancel waits until WorkManager
 * is initialized, so calls made earlier are held back, not lost.
 */
class TaskScheduler(
    val context: Context,
    private val coreLifecycle: CoreLifecycle,
    storage: TapsellStorage,
) {
    /**
     * A given taskId is joined to the options' id with "_" (e.g. "tapsell_waterfall_update_task_z1"),
     * so each id gets its own unique work; with no id at all the work is enqueued without a unique
     * name. triggerTime delays the first run.
     */
    fun scheduleTask(
        options: OneTimeTaskOptions,
        taskId: String? = null,
        data: Data? = null,
        triggerTime: Time? = null,
    ) {
        // Options id "a" with taskId "b" gives "a_b"; no options id with "b" gives "b"; no taskId
        // gives "a", or null when the options have no id either.
        val name = taskId?.let { id -> options.taskId()?.let { "${it}_$id" } ?: id } ?: options.taskId()
        val builder = OneTimeWorkRequest.Builder(options.task().java)
            .applyOptions(options, name, data)
        // Without a trigger time the work runs as soon as its constraints allow.
        triggerTime?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }

        // Without a name the work can't be unique, so each call enqueues separate work.
        coreLifecycle.waitForWorkManagerInit(
            if (name == null) EnqueueOneTimeWorkAction(this, builder)
            else EnqueueUniqueOneTimeWorkAction(this, name, options, builder)
        )
    }

    /**
     * The options' existing work policy decides what happens to a periodic task already
     * scheduled under the same id.
     */
    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        // Falling back to the task class name keeps periodic work always unique: options without
        // an id for the same task class share one unique work.
        val name = options.taskId() ?: options.task().java.name
        val builder = PeriodicWorkRequest.Builder(
            options.task().java,
            options.repeatInterval().toMillis(), TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS
        ).applyOptions(options, name, null)
        val policy = Ref.ObjectRef<ExistingPeriodicWorkPolicy>()
        policy.element = options.existingWorkPolicy()

        coreLifecycle.waitForWorkManagerInit(EnqueuePeriodicWorkAction(this, name, policy, builder))
    }

    /**
     * The id is used as the unique work name as is; work scheduled with options and a taskId is
     * named with the joined id.
     */
    fun cancelTask(taskId: String) {
        coreLifecycle.waitForWorkManagerInit(CancelUniqueWorkAction(this, taskId))
    }

    /**
     * Options without an id have no unique work to cancel, so nothing happens for them.
     */
    fun cancelTask(options: TaskOptions) {
        // Only the options' own id is cancelled, not names joined with a taskId.
        options.taskId()?.let { coreLifecycle.waitForWorkManagerInit(CancelUniqueWorkRetryAction(this, it)) }
    }

    /**
     * Network constraint, backoff and input data are the same for one-time and periodic work. The
     * caller's data is added last, next to the task name and attempt limit.
     */
    private fun <B : WorkRequest.Builder<B, *>> B.applyOptions(
        options: TaskOptions,
        name: String?,
        data: Data?,
    ): B {
        setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
        // Without a backoff policy WorkManager's default criteria apply; with a policy but no
        // delay, WorkManager's default delay is used.
        options.backoffPolicy()?.let {
            setBackoffCriteria(
                it,
                options.backoffDelay()?.toMillis() ?: WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS,
                TimeUnit.MILLISECONDS
            )
        }
        // The caller's data is put after the task name and attempt limit, so a caller key with the
        // same name replaces them.
        val inputData = Data.Builder().putAll(
            taskDataOf(
                TapsellTask.DATA_TASK_NAME to name,
                TapsellTask.DATA_MAX_ATTEMPTS_COUNT to options.maxAttemptsCount()
            )
        )
        data?.let { inputData.putAll(it) }
        return setInputData(inputData.build())
    }
}

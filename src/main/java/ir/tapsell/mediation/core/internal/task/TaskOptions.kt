package ir.tapsell.mediation.core.internal.task

import androidx.work.BackoffPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import ir.tapsell.mediation.core.utils.common.Time
import kotlin.reflect.KClass

public abstract class TaskOptions {
    /**
     * The Task class to enqueue.
     */
    public abstract fun task(): KClass<out ListenableWorker>

    /**
     * The maximum number of times to retry the task if it fails before aborting the task.
     */
    public open fun maxAttemptsCount(): Int = -1

    /**
     * The backoff strategy for the Task.
     */
    public open fun backoffPolicy(): BackoffPolicy? = null

    /**
     * The backoff delay for the Task.
     */
    public open fun backoffDelay(): Time? = null

    /**
     * The network type the task will need.
     */
    public abstract fun networkType(): NetworkType

    /**
     * The id used to identify the task.
     */
    public open fun taskId(): String? = null
}

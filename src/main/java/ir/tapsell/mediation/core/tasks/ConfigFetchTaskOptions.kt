/*
 * Fixed scheduling settings for the periodic config fetch, with ConfigFetchTask as the worker.
 * They set a caller-chosen interval, a five-hour flex time, exponential backoff from 30 seconds, a
 * connected network and five attempts.
 */
package ir.tapsell.mediation.core.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal class ConfigFetchTaskOptions(val interval: Time) : PeriodicTaskOptions() {
    override fun taskId(): String {
        // Same string as ConfigFetchTask.PERIODIC_TASK_ID, written out here instead of referenced.
        return "tapsell_config_fetch_task"
    }

    override fun repeatInterval(): Time {
        return interval
    }

    override fun flexibilityTime(): Time {
        return hours(5)
    }

    override fun backoffPolicy(): BackoffPolicy {
        // Under WorkManager's exponential policy the delay doubles per retry: 30 s, 60 s, 120 s
        // and so on.
        return BackoffPolicy.EXPONENTIAL
    }

    override fun backoffDelay(): Time {
        return seconds(30)
    }

    override fun networkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun maxAttemptsCount(): Int {
        return 5
    }

    override fun task(): KClass<out ListenableWorker> {
        return ConfigFetchTask::class
    }

    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
        // KEEP leaves already-enqueued periodic work with the same unique name in place, so a new
        // interval does not replace it.
        return ExistingPeriodicWorkPolicy.KEEP
    }
}

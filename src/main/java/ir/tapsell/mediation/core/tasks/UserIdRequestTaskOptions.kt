/*
 * Scheduling settings for the periodic user id fetch. They match ConfigFetchTaskOptions except for
 * the id and the UserIdRequestTask worker, and this class is public where that one is internal.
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

class UserIdRequestTaskOptions(val interval: Time) : PeriodicTaskOptions() {
    override fun taskId(): String {
        // Same string as UserIdRequestTask.TASK_ID.
        return "tapsell_user_id_fetch_task"
    }

    override fun repeatInterval(): Time {
        return interval
    }

    override fun flexibilityTime(): Time {
        return hours(5)
    }

    override fun backoffPolicy(): BackoffPolicy {
        return BackoffPolicy.EXPONENTIAL
    }

    override fun backoffDelay(): Time {
        // Exponential backoff from this base gives 30 s, 60 s, 120 s between retries.
        return seconds(30)
    }

    override fun networkType(): NetworkType {
        return NetworkType.CONNECTED
    }

    override fun maxAttemptsCount(): Int {
        return 5
    }

    override fun task(): KClass<out ListenableWorker> {
        return UserIdRequestTask::class
    }

    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
        // KEEP means an already enqueued schedule under this name stays, along with its original
        // interval.
        return ExistingPeriodicWorkPolicy.KEEP
    }
}

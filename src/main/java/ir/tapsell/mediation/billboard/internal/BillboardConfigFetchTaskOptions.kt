/*
 * Describes the periodic background job that refreshes the Billboard config. It runs at the
 * interval the caller passes in, and only while a network connection is available. Failed runs
 * retry with exponential backoff starting at 30 seconds, for at most 5 attempts. If the job is
 * already scheduled, the existing job is kept rather than replaced.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds

internal class BillboardConfigFetchTaskOptions(private val interval: Time) : PeriodicTaskOptions() {

    override fun maxAttemptsCount() = 5

    override fun task() = BillboardConfigFetchTask::class

    /**
     * BillboardConfigUpdater passes this same id to cancelTask, so the two strings must stay
     * equal.
     */
    override fun taskId() = "billboard_config_fetch_task"

    override fun repeatInterval() = interval

    override fun flexibilityTime() = hours(5L)

    override fun backoffDelay() = seconds(30L)

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    override fun networkType() = NetworkType.CONNECTED

    override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
}

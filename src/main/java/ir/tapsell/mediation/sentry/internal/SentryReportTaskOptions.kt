/*
 * Describes the periodic WorkManager job that runs SentryReportTask at the given interval. It has
 * a one-day flex window, requires a connected network and allows at most three attempts.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

import kotlin.reflect.KClass

class SentryReportTaskOptions(private val interval: Time) : PeriodicTaskOptions() {
    override fun flexibilityTime(): Time = 1L.days()

    override fun repeatInterval(): Time = interval

    override fun task(): KClass<out ListenableWorker> = SentryReportTask::class

    override fun taskId(): String = "tapsell_sentry_report"

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    /**
     * KEEP leaves an already enqueued job with this id in place, so a new interval does not
     * replace it.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override fun maxAttemptsCount(): Int = 3
}

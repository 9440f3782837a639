package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.sentry.report.SentryDataProvider

import retrofit2.Call

/**
 * Keeps the periodic Sentry report scheduled at the configured interval, and builds the report's
 * event.
 */
class SentryReporter(
    val config: CoreConfig,
    private val taskScheduler: TaskScheduler,
    private val storage: TapsellStorage,
    private val eventPoster: EventPoster,
) {

    /**
     * Schedules the periodic report at the configured interval. KEEP leaves a scheduled task as it
     * is, so a task scheduled with another interval is cancelled first.
     */
    fun configure() {
        val interval = config.getTime("sentryReportInterval", 1L.days())
        // With nothing stored, the default equals the interval, so no task is cancelled. Stored 1
        // day and configured 2 days: cancel, then schedule.
        if (storage.getLong(SCHEDULED_INTERVAL_KEY, interval.toMillis()) != interval.toMillis()) {
            taskScheduler.cancelTask(SentryReportTaskOptions(interval))
        }
        // Stored before scheduling, so the next configure compares against this interval.
        storage.putLong(SCHEDULED_INTERVAL_KEY, interval.toMillis())
        taskScheduler.schedulePeriodicTask(SentryReportTaskOptions(interval))
    }

    /**
     * Posts what every registered data provider reports, as one event; entries with no value are
     * left out.
     */
    fun report(): Call<Any> {
        // With no breadcrumb list, the event is still posted, carrying no data. Only entries that
        // are SentryDataProvider count.
        val data = SentryBreadcrumbListProvider.breadcrumbList?.breadcrumbs?.toList().orEmpty()
            .filterIsInstance<SentryDataProvider>()
            .flatMap { it.provideData().entries }
            .mapNotNull { (k, v) -> if (v == null) null else k.toString() to v }
            .toMap()
        return eventPoster.post("Sentry report", LogLevel.INFO, data, null)
    }

    private companion object {
        const val SCHEDULED_INTERVAL_KEY = "sentry_report_interval"
    }
}

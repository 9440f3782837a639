/*
 * Starts the SDK with a two-day sentryReportInterval and reads the repeat interval of the enqueued
 * "tapsell_sentry_report" work. It then changes the interval in the config and waits for the
 * enqueued work to repeat every three days.
 */
package ir.tapsell.mediation.sentry

import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SentryServer
import java.util.concurrent.TimeUnit

/** A new sentryReportInterval in the config reschedules the report task, which KEEP alone would not. */
@RunWith(RobolectricTestRunner::class)
class SentryReportIntervalTest {
    @Test
    fun intervalChangeReschedules() {
        val server = SentryServer()
        Host.start(mapOf("sentryBaseUrl" to server.baseUrl, "sentryReportInterval" to TimeUnit.DAYS.toMillis(2)))
        // Only ENQUEUED work counts, so a cancelled or replaced request doesn't show up in the
        // list.
        val scheduled = {
            WorkManager.getInstance(Host.context).getWorkInfosForUniqueWork("tapsell_sentry_report").get()
                .filter { it.state == WorkInfo.State.ENQUEUED }.map { it.periodicityInfo?.repeatIntervalMillis }
        }
        Host.waitUntil("the report was scheduled every 2 days") { scheduled() == listOf(TimeUnit.DAYS.toMillis(2)) }

        // Only the config changes here; nothing reschedules the task directly.
        TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellConfig()
            .updateConfig(mapOf("sentryReportInterval" to TimeUnit.DAYS.toMillis(3)))

        Host.waitUntil("the report was rescheduled every 3 days") { scheduled() == listOf(TimeUnit.DAYS.toMillis(3)) }
    }
}

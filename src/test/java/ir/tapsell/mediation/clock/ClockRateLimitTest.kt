package ir.tapsell.mediation.clock

import android.os.Looper
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * A failed sync is not retried until a minute (by the time since boot) after it; a sample that
 * no longer matches the device's wall clock is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class ClockRateLimitTest {
    @Test
    fun syncIsRetriedOnlyAfterTheMinimumInterval() {
        Host.start(mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT, "logcatLogLevel" to "DEBUG"))
        // Sync failures are counted from the DEBUG log, hence logcatLogLevel DEBUG.
        val failures = { ShadowLog.getLogs().count { it.msg?.contains("NTP request failed") == true } }
        // The mediator's start syncs once; this test's sync comes after the minimum interval.
        Host.waitUntil("the start's sync has failed, with no server") { failures() == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
        // No server runs yet, so this sync, after the interval, makes the second failure.
        clock.initialize()
        Host.waitUntil("the sync has failed again") { failures() == 2 }

        Chrony().use {
            // Chrony now serves, but the last failure is under a minute old, so no sync is tried
            // and the time stays null.
            assertNull(clock.getCurrentNtpTimeMs())
            Thread.sleep(300)
            assertNull("synced again within the minimum interval", clock.getCurrentNtpTimeMs())

            // Sixty more seconds pass the interval; this call starts the sync and the wait polls
            // until it lands.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            clock.getCurrentNtpTimeMs()
            Host.waitUntil("the clock has synced") { clock.getCurrentNtpTimeMs() != null }

            // A minute since boot passes while the wall clock stands still: it was set back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertNull(clock.getCurrentNtpTimeMs())
        }
    }
}

package ir.tapsell.mediation.clock

import android.os.Looper
import android.os.SystemClock
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A stored sample is read back as the server's time moved on since; it is refreshed from the
 * server only once it is a minute old, and answers until then.
 */
@RunWith(RobolectricTestRunner::class)
class ClockCacheTest {
    @Test
    fun storedSampleAnswersAndIsRefreshedWhenOld() {
        Chrony().use {
            Host.start(mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT))
            val storage = TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellStorage()
            val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
            // The mediator's start syncs once; then the minimum interval passes.
            Host.waitUntil("the start's sync is saved") { storage.getLong("clock_cached_elapsed_time", 0) != 0L }
            // Advancing the looper's clock by two minutes puts the start's sync past the minimum
            // interval, so only the stored sample's age decides a refresh.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            // A sample taken ageMs ago, when the server was 5 s ahead of the device.
            fun storeSample(ageMs: Long) {
                storage.putLong("clock_cached_current_time", System.currentTimeMillis() - ageMs)
                storage.putLong("clock_cached_elapsed_time", SystemClock.elapsedRealtime() - ageMs)
                storage.putLong("clock_cached_offset", 5000)
            }

            // At 30 s old the sample is fresh: it answers with now plus its 5000 ms offset, within
            // 100 ms.
            storeSample(30_000)
            assertEquals(System.currentTimeMillis() + 5000.0, clock.getCurrentNtpTimeMs()!!.toDouble(), 100.0)
            // The sleep leaves time for any refresh; the offset still being 5000 shows none ran.
            Thread.sleep(1000)
            assertEquals("refreshed while fresh", 5000, storage.getLong("clock_cached_offset", 0))

            // At 61 s old the sample still answers once, then a refresh from chrony replaces the
            // offset.
            storeSample(61_000)
            assertEquals(System.currentTimeMillis() + 5000.0, clock.getCurrentNtpTimeMs()!!.toDouble(), 100.0)
            Host.waitUntil("the sample is refreshed") { storage.getLong("clock_cached_offset", 5000) != 5000L }
            // Chrony serves this machine's clock, so after the refresh the time matches the wall
            // clock within 500 ms.
            assertEquals(System.currentTimeMillis().toDouble(), clock.getCurrentNtpTimeMs()!!.toDouble(), 500.0)
        }
    }
}

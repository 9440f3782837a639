/*
 * Starts chrony on this machine, points the SDK's NTP hosts at it and waits until the clock
 * returns a synced time.
 */
package ir.tapsell.mediation.clock

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start, a sync against chrony gives the server's time (this machine's), and Play's trusted time is read. */
@RunWith(RobolectricTestRunner::class)
class ClockSyncTest {
    @Test
    fun syncGivesTheServersTime() {
        Chrony().use {
            Host.start(mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT))
            val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
            clock.initialize()

            Host.waitUntil("the clock has synced") { clock.getCurrentNtpTimeMs() != null }
            // Chrony serves this machine's own time, so the synced reading is expected within 500
            // ms of System.currentTimeMillis().
            assertEquals(System.currentTimeMillis().toDouble(), clock.getCurrentNtpTimeMs()!!.toDouble(), 500.0)
            assertNotNull(clock.getCurrentTrustedTimeMs())
        }
    }
}

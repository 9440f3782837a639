package ir.tapsell.mediation.clock

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/**
 * From the start, a sync against chrony gives the server's time, though the device's wall clock
 * (Robolectric's, for the clock's code) is far from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["ir.tapsell.mediation.clock"])
class ClockSyncTest {
    @Test
    fun syncGivesTheServersTime() {
        Chrony().use {
            Host.start(mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT))
            val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
            clock.initialize()
            Host.waitUntil("the clock has synced") { clock.getCurrentNtpTimeMs() != null }
            println("device wall clock ${System.currentTimeMillis()}, ntp ${clock.getCurrentNtpTimeMs()}, real ${Instant.now().toEpochMilli()}")
            assertEquals(Instant.now().toEpochMilli().toDouble(), clock.getCurrentNtpTimeMs()!!.toDouble(), 1000.0)
            assertNotNull(clock.getCurrentTrustedTimeMs())
        }
    }
}

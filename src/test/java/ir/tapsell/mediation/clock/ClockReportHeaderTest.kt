package ir.tapsell.mediation.clock

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.ConnectionType
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start, the NTP time synced against chrony is sent in the report post's ntp-time header. */
@RunWith(RobolectricTestRunner::class)
class ClockReportHeaderTest {
    @Test
    fun reportPostCarriesTheSyncedTime() {
        Chrony().use {
            val config = mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT, "mediationReportBulkCount" to 1)
            Host.backend.sdkConfig += config
            Host.start(config)
            val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
            Host.waitUntil("the clock has synced") { clock.getCurrentNtpTimeMs() != null }
            val before = clock.getCurrentNtpTimeMs()!!
            println("DBG synced now=${System.currentTimeMillis()} el=${android.os.SystemClock.elapsedRealtime()}")

            TapsellInternals.getComponent(MediatorComponent::class.java)!!.reportManager().addReport(
                Report.Impression.Clicked(
                    "r0", "w", "0123456789abcdef01234567", "c", ConnectionType.Wifi, AdNetwork.Name.Legacy, null,
                    millis(5), DeviceTimeInfo(null, null, "UTC", autoTime = false, autoTimezone = false)
                )
            )
            Host.waitUntil("the report was posted") { Host.backend.received("/api/v1/report/").isNotEmpty() }
            val st = TapsellInternals.getComponent(ir.tapsell.mediation.core.di.CoreComponent::class.java)!!.tapsellStorage()
            println("DBG before=$before now=${System.currentTimeMillis()} el=${android.os.SystemClock.elapsedRealtime()} ct=${st.getLong("clock_cached_current_time",0)} ce=${st.getLong("clock_cached_elapsed_time",0)} hdr=${Host.backend.received("/api/v1/report/").map{it.headers}}")
            val sent = Host.backend.received("/api/v1/report/").single().headers["ntp-time"]!!.toLong()
            assertTrue("$before <= $sent <= now", sent in before..clock.getCurrentNtpTimeMs()!!)
        }
    }
}

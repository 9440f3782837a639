/*
 * Checks the ntp-time header against the clock on both sides of a report post. A local chrony
 * server is started, and the SDK starts against it. Once the clock has synced, one
 * clicked-impression report is added from a worker thread and the test waits for the backend to
 * receive the post. The order matters: `before` can only be read after the sync, because until
 * then the clock gives null and the `!!` would throw.
 */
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
            // The same map is given to the backend and to the start call. Whichever config the SDK
            // ends up reading therefore points NTP at chrony and uses a bulk count of 1, which is
            // what lets the single report below go out on its own.
            val config = mapOf("ntpHosts" to listOf("127.0.0.1"), "ntpPort" to Chrony.PORT, "mediationReportBulkCount" to 1)
            Host.backend.sdkConfig += config
            Host.start(config)
            val clock = TapsellInternals.getComponent(ClockComponent::class.java)!!.clock()
            Host.waitUntil("the clock has synced") { clock.getCurrentNtpTimeMs() != null }
            // This is the lower bound for the header; any time stamped after the sync can't be
            // earlier than this.
            val before = clock.getCurrentNtpTimeMs()!!

            val reports = TapsellInternals.getComponent(MediatorComponent::class.java)!!.reportManager()
            // Added off the main thread, as the looper's clock (the SDK's time since boot) stands still while it works.
            Thread {
                reports.addReport(
                    Report.Impression.Clicked(
                        "r0", "w", "0123456789abcdef01234567", "c", ConnectionType.Wifi, AdNetwork.Name.Legacy, null,
                        millis(5), DeviceTimeInfo(null, null, "UTC", autoTime = false, autoTimezone = false)
                    )
                )
            }.start()
            Host.waitUntil("the report was posted") { Host.backend.received("/api/v1/report/").isNotEmpty() }
            val sent = Host.backend.received("/api/v1/report/").single().headers["ntp-time"]!!.toLong()
            // The upper bound is read only after the post has arrived, so a header stamped while
            // posting falls inside before..now.
            assertTrue("$before <= $sent <= now", sent in before..clock.getCurrentNtpTimeMs()!!)
        }
    }
}

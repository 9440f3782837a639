/*
 * Checks the report manager's store. A report added twice is kept once. Adding one more report
 * when the store holds 3 empties the store before the new report is kept. The short interval then
 * sends what remains. The bulk count of 50 is high enough that the count never triggers a send
 * here.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.ConnectionType
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportStorageTest {
    @Test
    fun duplicatesAreDroppedTheStoreIsWipedAtItsCapAndTheIntervalSendsWhatGathered() {
        val config = mapOf("maxStoredReportsCount" to 3, "mediationReportInterval" to 2000, "mediationReportBulkCount" to 50)
        Host.backend.sdkConfig += config
        Host.start(config)
        Host.waitUntil("the start has run") { Host.logged("Tapsell initialization completed") }
        val reports = TapsellInternals.getComponent(MediatorComponent::class.java)!!.reportManager()

        val first = clicked("r0")
        // first is the same report added a second time; the store keeps it once and keeps
        // insertion order.
        listOf(first, clicked("r1"), first, clicked("r2")).forEach { reports.addReport(it) }
        assertEquals(listOf("r0", "r1", "r2"), reports.storedReports.map { it.requestId })
        reports.addReport(clicked("r3"))
        // The store was wiped at its cap of 3, not trimmed: r0 to r2 are gone.
        assertEquals(listOf("r3"), reports.storedReports.map { it.requestId })

        Host.waitUntil("the interval's reports are sent") { reports.storedReports.isEmpty() }
        val posts = Host.backend.received("/api/v1/report/")
        // A single post holding only r3 shows that the wiped reports were never sent.
        assertEquals(listOf(listOf("r3")), posts.map { post -> JSONArray(post.body).let { a -> List(a.length()) { a.getJSONObject(it)["requestId"] } } })
    }

    /**
     * Builds a clicked impression that differs from the others only in its request id.
     */
    private fun clicked(requestId: String) = Report.Impression.Clicked(
        requestId, "w", "0123456789abcdef01234567", "c", ConnectionType.Wifi, AdNetwork.Name.Legacy, null,
        millis(5), DeviceTimeInfo(null, null, "UTC", autoTime = false, autoTimezone = false)
    )
}

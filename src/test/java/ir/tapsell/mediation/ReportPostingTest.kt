/*
 * Adds click reports straight to the report manager. It checks that nothing is posted below the
 * bulk count of 3, that reaching the count posts the reports in chunks of at most 2, and that sent
 * reports leave the store. A long report interval keeps timed sending out of the test, so only the
 * count can trigger the post.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.utils.ConnectionType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportPostingTest {
    @Test
    fun reportsArePostedInChunksOnceTheBulkCountIsReachedAndThenRemoved() {
        val config = mapOf("mediationReportBulkCount" to 3, "mediationReportRequestChunkCount" to 2, "mediationReportInterval" to 86_400_000)
        // Set on the backend too, so the config fetched at start holds the same values as the
        // stored one.
        Host.backend.sdkConfig += config
        Host.start(config)
        Host.waitUntil("the start has run") { Host.logged("Tapsell initialization completed") }
        val reports = TapsellInternals.getComponent(MediatorComponent::class.java)!!.reportManager()

        repeat(2) { reports.addReport(clicked("r$it")) }
        // One second with only two reports shows that time alone does not trigger a post.
        Thread.sleep(1000)
        assertEquals(0, Host.backend.received("/api/v1/report/").size)
        reports.addReport(clicked("r2"))
        // Waits for both conditions: the server has all three reports and the store is empty.
        Host.waitUntil("the reports are sent and removed") { Host.backend.reports().size == 3 && reports.storedReports.isEmpty() }

        val posts = Host.backend.received("/api/v1/report/")
        // Three reports in chunks of 2 give one post of 2 and one of 1; sorted because the chunks
        // may arrive in either order.
        assertEquals(listOf(1, 2), posts.map { org.json.JSONArray(it.body).length() }.sorted())
        // Posts go to a path ending in the mediation application id.
        assertEquals("/api/v1/report/${TapsellInternals.mediationApplicationId}", posts[0].path)
        Host.backend.reports().forEach {
            assertEquals(listOf("IMPRESSION", "CLICKED", "Legacy"), listOf(it["type"], it["state"], it["adNetwork"]))
        }
        assertEquals(setOf("r0", "r1", "r2"), Host.backend.reports().map { it["requestId"] }.toSet())
    }

    /**
     * A clicked impression report in which only the request id varies.
     */
    private fun clicked(requestId: String) = Report.Impression.Clicked(
        requestId, "w", "0123456789abcdef01234567", "c", ConnectionType.Wifi, AdNetwork.Name.Legacy, null,
        millis(5), DeviceTimeInfo(null, null, "UTC", autoTime = false, autoTimezone = false)
    )
}

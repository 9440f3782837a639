/*
 * Makes one request that fills and one that fails on the same Legacy network. It then reads the
 * fill reports that the mediator's report manager stores for them. The network fails only the
 * second zone, so each report's result, network, waterfall id and per-network fill responses can
 * be told apart.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.ad.TestNetwork
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class ReportFillTest {
    @Test
    fun eachRequestIsReportedWithItsWaterfallsResult() {
        val failing = "fedcba9876543210fedcba98"
        // answer returns an error message to fail a zone's request, or null to fill it.
        val network = TestNetwork(AdNetwork.Name.Legacy).apply { answer = { if (it.zoneId == failing) "no fill" else null } }
        Game.start(listOf(network), mapOf(Game.ZONE to MediationBackend.Zone("INTERSTITIAL"), failing to MediationBackend.Zone("INTERSTITIAL")))
        val reports = TapsellInternals.getComponent(MediatorComponent::class.java)!!.reportManager()
        // Keeps only fill reports, since other kinds of report may be stored as well.
        fun fillReports() = reports.storedReports.filterIsInstance<Report.Fill>()

        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Game.filled("r1")
        Tapsell.requestInterstitialAd("r2", failing)
        // A failed request gives no ad id, so the test waits for the game's failure message
        // instead.
        Game.await("OnFailedRequest")
        Host.waitUntil("both requests are reported") { fillReports().size == 2 }

        // false sorts before true, so the filled zone's report comes first whatever order the
        // store keeps.
        val (filled, failed) = fillReports().sortedBy { it.zoneId != Game.ZONE }
        assertEquals(listOf(ReportResult.FILLED, AdNetwork.Name.Legacy, "waterfall-${Game.ZONE}"), listOf(filled.result, filled.adNetwork, filled.waterfallId))
        assertEquals(listOf(AdNetworkFillStatus.FILLED), filled.fillResponse.map { it.status })
        // A failed waterfall names no network.
        assertEquals(listOf(ReportResult.FAILURE, null), listOf(failed.result, failed.adNetwork))
        // The network's message is kept as the error of its fill response.
        assertEquals(listOf(AdNetworkFillStatus.FAILED to "no fill"), failed.fillResponse.map { it.status to it.errorMessage })
    }
}

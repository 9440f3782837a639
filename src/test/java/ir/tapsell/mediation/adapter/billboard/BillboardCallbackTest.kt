package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BillboardServer.Companion.callback

@RunWith(RobolectricTestRunner::class)
class BillboardCallbackTest {
    @Test
    fun callbacksAreCalledRetriedAndReported() {
        val server = BillboardHost.server
        server.callbacks += callback("CUSTOM", "timer", server.callbackUrl("timer"), tryCount = 2)
        server.callbacks += callback("IMPRESSION", "close", server.callbackUrl("shown"))
        server.callbackFailures = 1
        BillboardHost.start(Game.ZONE to "INTERSTITIAL", config = mapOf("callbackReportDebounceTime" to 1000))
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Tapsell.showInterstitialAd(Game.filled("r1"))
        BillboardHost.adScreen()

        // The impression callback of the close button fails at its only try and its failure is
        // reported; the timed one fails, is retried and its success is reported.
        Host.waitUntil("both callbacks are reported", 90) { server.callbackReports().size >= 2 }
        val reports = server.callbackReports().associateBy { it.getString("tag") }
        assertEquals(false, reports.getValue("close").getBoolean("success"))
        assertEquals("Error calling callback: 500 - Internal Server Error", reports.getValue("close").getString("message"))
        assertEquals(true, reports.getValue("timer").getBoolean("success"))
        // The counts show the tries made: one for the single-try impression callback, and two for
        // the timer, whose retry followed its failure.
        assertEquals(listOf(1, 2), listOf("shown", "timer").map { server.received("/callback/$it").size })
    }
}

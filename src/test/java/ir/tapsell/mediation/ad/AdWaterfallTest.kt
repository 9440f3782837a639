package ir.tapsell.mediation.ad

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend.Zone

/**
 * A zone's networks are asked in their waterfall's order: the next one as soon as one fails, after
 * the gap time while one is still pending, or once one's timeout has passed; when all have failed
 * the game is told the loaded networks' errors, and a network that is not loaded is passed over.
 */
@RunWith(RobolectricTestRunner::class)
class AdWaterfallTest {
    /**
     * These ids serve as both zone and request ids (see the requests below), so each answer's
     * requestId names its zone.
     */
    private val failing = "00000000000000000000000a"
    private val gap = "00000000000000000000000b"
    private val timeout = "00000000000000000000000c"
    private val none = "00000000000000000000000d"

    @Test
    fun networksAreAskedInOrderOnFailureGapTimeAndTimeout() {
        val first = TestNetwork(AdNetwork.Name.Legacy)
        val second = TestNetwork(AdNetwork.Name.Tapsell)
        // The first network stays silent in the gap and timeout zones and fails in the others; the
        // second fills every zone except `none`.
        first.answer = { if (it.zoneId == gap || it.zoneId == timeout) TestNetwork.SILENT else "no fill" }
        second.answer = { if (it.zoneId == none) "no fill" else null }
        val order = listOf("Legacy", "Tapsell")
        // `failing` can move on only through the first network's failure, `gap` only after its 1 s
        // gap, and `timeout` only after its 1 s timeout; the 60 s values keep the other triggers
        // out of reach.
        Game.start(listOf(first, second), mapOf(
            failing to Zone("INTERSTITIAL", order, gapTimeMillis = 60_000, timeoutMillis = 60_000),
            gap to Zone("INTERSTITIAL", order, gapTimeMillis = 1_000, timeoutMillis = 60_000),
            timeout to Zone("INTERSTITIAL", order, gapTimeMillis = 60_000, timeoutMillis = 1_000),
            none to Zone("INTERSTITIAL", listOf("Unknown", "Legacy", "Tapsell")),
        ))

        listOf(failing, gap, timeout, none).forEach { Tapsell.requestInterstitialAd(it, it) }
        Game.await("OnSuccessfulRequest", 3)
        assertEquals(setOf(failing, gap, timeout), Game.sent("OnSuccessfulRequest").map { JSONObject(it).getString("requestId") }.toSet())
        // A failure moves on within 900 ms; the gap and the timeout move on no sooner than 1000 ms
        // and well before the 60 s alternative.
        for ((zone, wait) in listOf(failing to 0L..900L, gap to 1_000L..9_000L, timeout to 1_000L..9_000L)) {
            val asked = first.requested.single { it.request.zoneId == zone }.atMillis
            val next = second.requested.single { it.request.zoneId == zone }.atMillis
            assertTrue("$zone: next network asked after ${next - asked} ms", next - asked in wait)
        }
        // "Unknown" is passed over, so the message lists only the two networks that were asked.
        val failed = JSONObject(Game.await("OnFailedRequest").single())
        assertEquals(none, failed.getString("requestId"))
        assertEquals("{Legacy=no fill, Tapsell=no fill}", failed.getString("message"))
    }
}

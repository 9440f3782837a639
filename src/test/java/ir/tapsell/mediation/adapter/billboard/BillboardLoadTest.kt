package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardLoadTest {
    @Test
    fun aMultipleLoadFillsWhatTheServerHasAndFailsTheRest() {
        // The server returns two ads per load, one fewer than the three asked for.
        BillboardHost.server.adsPerLoad = 2
        BillboardHost.start(Game.ZONE to "NATIVE")

        Tapsell.requestMultipleNativeAds("r1", Game.ZONE, 3)
        assertEquals(2, Game.await("OnSuccessfulRequest", 2).size)
        val failure = JSONObject(Game.await("OnFailedRequest").single())
        // The unfilled third request fails with the server's message under the Tapsell network.
        assertEquals("{Tapsell=No ad available}", failure.getString("message"))
        // All three are asked for in a single multiple-load call.
        assertEquals("count=3", BillboardHost.server.received("/api/v1/ad/load/multiple").single().query)
    }
}

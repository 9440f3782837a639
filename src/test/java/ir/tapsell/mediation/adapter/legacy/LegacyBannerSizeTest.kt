/*
 * Requests a Legacy banner of size 2 and checks that the request fails with the adapter's
 * unsupported-size message, keyed by the network's name.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyBannerSizeTest {
    @Test
    fun aSizeTheOlderSdkHasNotFails() {
        LegacyHost.start(Game.ZONE to "BANNER")

        Tapsell.requestBannerAd("r1", Game.ZONE, 2)
        val failure = JSONObject(Game.await("OnFailedRequest").single())
        assertEquals("{Legacy=Banner size not supported.}", failure.getString("message"))
    }
}

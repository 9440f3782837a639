/*
 * Checks the native round trip with the game. A show sends the ad's content to the game as
 * OnLegacyNativeAdShow, and the game's impression, click and impression-failure calls through
 * Legacy come back as mediator events. A second ad carries the failure, so that it is not mixed
 * with the first ad's events.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.adapter.legacy.unity.Legacy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyNativeTest {
    @Test
    fun nativeContentGoesToTheGameAndItsEventsComeBack() {
        LegacyHost.start(Game.ZONE to "NATIVE")

        Tapsell.requestNativeAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showNativeAd(adId)
        val shown = JSONObject(Game.await("OnLegacyNativeAdShow").single())
        assertEquals(adId, shown.getString("requestId"))
        // The content's title is its adId with the prefix "Ad ".
        assertEquals(shown.getJSONObject("content").getString("adId"), shown.getJSONObject("content").getString("title").removePrefix("Ad "))
        Legacy.onNativeAdImpression(adId)
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        Legacy.onNativeAdClick(adId)
        assertEquals(listOf(adId), Game.await("OnAdClicked"))

        Tapsell.requestNativeAd("r2", Game.ZONE)
        // Awaiting 2 returns both successful requests so far; the last one is r2's.
        val second = JSONObject(Game.await("OnSuccessfulRequest", 2).last()).getString("adId")
        Tapsell.showNativeAd(second)
        Game.await("OnLegacyNativeAdShow", 2)
        Legacy.onNativeAdImpressionFailure(second, "The game could not draw it")
        assertEquals("The game could not draw it", JSONObject(Game.await("OnFailedShow").single()).getString("message"))
    }
}

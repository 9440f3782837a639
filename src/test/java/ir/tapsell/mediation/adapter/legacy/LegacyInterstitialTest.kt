/*
 * Runs a Legacy interstitial from request to close. The show opens the older SDK's ad screen, and
 * the first TextView on it is clicked. Finishing the screen closes the ad with an UNKNOWN
 * completion state and sends no reward event.
 */
package ir.tapsell.mediation.adapter.legacy

import android.widget.TextView
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegacyInterstitialTest {
    @Test
    fun interstitialFillsShowsIsClickedAndCloses() {
        LegacyHost.start(Game.ZONE to "INTERSTITIAL")

        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showInterstitialAd(adId)
        val screen = LegacyHost.adScreen()
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        // The first TextView found depth-first from the decor view is clicked as the ad's content.
        LegacyHost.views(screen).first { it is TextView }.performClick()
        assertEquals(listOf(adId), Game.await("OnAdClicked"))
        screen.finish()

        assertEquals("UNKNOWN", JSONObject(Game.await("OnAdClosed").single()).getString("completionState"))
        assertEquals(emptyList<String>(), Game.sent("OnUserRewarded"))
    }
}

/*
 * Fills and shows an interstitial, then checks that the game received one impression, one click
 * and a completed close for it. It then shows the same ad again to check that the second show
 * fails.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class AdInterstitialTest {
    @Test
    fun interstitialFillsAndShowsOnce() {
        val network = TestNetwork(AdNetwork.Name.Legacy)
        Game.start(listOf(network), mapOf(Game.ZONE to MediationBackend.Zone("INTERSTITIAL")))

        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        // Returns the ad id the game was given for the request.
        val adId = Game.filled("r1")
        Tapsell.showInterstitialAd(adId)
        Game.await("OnAdClosed")
        assertEquals(listOf(adId), Game.sent("OnAdImpression"))
        assertEquals(listOf(adId), Game.sent("OnAdClicked"))
        // The close message is JSON, and its completionState must be COMPLETED.
        assertEquals("COMPLETED", JSONObject(Game.sent("OnAdClosed").single()).getString("completionState"))

        Tapsell.showInterstitialAd(adId)
        // An ad already shown cannot be shown again, and the failure message says so.
        assertEquals("The ad has already been shown.", JSONObject(Game.await("OnFailedShow").single()).getString("message"))
    }
}

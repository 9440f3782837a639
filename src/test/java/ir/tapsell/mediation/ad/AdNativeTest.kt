/*
 * Requests three native ads in one call, which reach the network as a single request with three
 * mediation ids. It then requests one more, shows it and destroys it.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adnetwork.AdNetwork
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class AdNativeTest {
    @Test
    fun nativeAdsFillTogetherShowAndAreDestroyed() {
        val network = TestNetwork(AdNetwork.Name.Legacy)
        Game.start(listOf(network), mapOf(Game.ZONE to MediationBackend.Zone("NATIVE")))

        Tapsell.requestMultipleNativeAds("r1", Game.ZONE, 3)
        // Waits for three success messages, one per ad, all for r1.
        val answers = Game.await("OnSuccessfulRequest", 3).map { JSONObject(it) }
        assertEquals(setOf("r1"), answers.map { it.getString("requestId") }.toSet())
        // The ad ids the game got are the mediation request ids of the network's single request,
        // in the same order.
        assertEquals(answers.map { it.getString("adId") }, network.requested.single().request.mediationRequestIds)

        Tapsell.requestNativeAd("r2", Game.ZONE)
        // The count of 4 includes the three earlier messages, so the last one is r2's.
        val adId = JSONObject(Game.await("OnSuccessfulRequest", 4).last()).getString("adId")
        Tapsell.showNativeAd(adId)
        Game.await("OnAdClosed")
        assertEquals(listOf(adId), Game.sent("OnAdImpression"))

        Tapsell.destroyNativeAd(adId)
        // Only the shown ad from r2 is destroyed at the network.
        Host.waitUntil("the native ad is destroyed") { network.destroyed == listOf(adId) }
    }
}

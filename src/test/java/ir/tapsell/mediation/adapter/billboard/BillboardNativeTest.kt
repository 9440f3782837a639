/*
 * Checks that a billboard native ad hands its content to the game and that the game's impression
 * and click calls reach the mediation ad. It also checks that destroying the ad sends the game
 * both ids.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.adapter.billboard.unity.Billboard
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardNativeTest {
    @Test
    fun theNativeContentReachesTheGameWhoseCallsReachTheAd() {
        BillboardHost.start(Game.ZONE to "NATIVE")
        Tapsell.requestNativeAd("r1", Game.ZONE)
        val adId = Game.filled("r1")

        Tapsell.showNativeAd(adId)
        val show = JSONObject(Game.await("OnBillboardNativeAdShow").single())
        assertEquals(adId, show.getString("mediationAdId"))
        val content = show.getJSONObject("content")
        assertEquals(listOf("A title", "A description", "Install", "https://example.com/logo.png", "https://example.com/media.png"),
            listOf("title", "description", "cta", "logoUrl", "mediaUrl").map { content.getString(it) })

        val billboardAdId = content.getString("id")
        Billboard.onNativeAdImpression(billboardAdId)
        // A second impression call for the same ad; the assertion below expects the game to hold a
        // single impression message.
        Billboard.onNativeAdImpression(billboardAdId)
        Billboard.onNativeAdClick(billboardAdId, "NATIVE_AD_CTA")
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        assertEquals(listOf(adId), Game.await("OnAdClicked"))

        Tapsell.destroyNativeAd(adId)
        val destroy = JSONObject(Game.await("OnBillboardNativeAdDestroy").single())
        // The destroy message pairs the mediation id with the billboard id taken from the show's
        // content.
        assertEquals(adId to billboardAdId, destroy.getString("mediationAdId") to destroy.getString("adId"))
    }
}

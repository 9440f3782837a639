package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.adapter.billboard.unity.Billboard
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardNativeTest {
    @Test
    fun nativeReachesGame() {
        BillboardHost.start(Game.ZONE to "NATIVE")
        Tapsell.requestNativeAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showNativeAd(adId)
        val show = JSONObject(Game.await("OnBillboardNativeAdShow").single())
        println("SHOW $show")
        val billboardAdId = show.getJSONObject("content").getString("id")
        Billboard.onNativeAdImpression(billboardAdId)
        println("IMPRESSION " + Game.await("OnAdImpression"))
        Billboard.onNativeAdClick(billboardAdId, "NATIVE_AD_CTA")
        println("CLICK " + Game.await("OnAdClicked"))
        Tapsell.destroyNativeAd(adId)
        println("DESTROY " + Game.await("OnBillboardNativeAdDestroy"))
        Host.waitUntil("events", 20) { BillboardHost.server.events().size >= 2 }
        BillboardHost.server.received.forEach { println("billboard server received: ${it.method} ${it.path} ${it.body.take(400)}") }
    }
}

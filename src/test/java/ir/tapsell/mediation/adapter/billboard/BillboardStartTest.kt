package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardStartTest {
    @Test
    fun interstitialFills() {
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        println("FILLED $adId")
        BillboardHost.server.received.forEach { println("billboard server received: ${it.method} ${it.path} ${it.body.take(300)}") }
    }
}

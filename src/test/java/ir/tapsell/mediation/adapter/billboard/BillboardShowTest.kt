package ir.tapsell.mediation.adapter.billboard

import android.widget.Button
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardShowTest {
    @Test
    fun aShownInterstitialDrawsItsPageAndItsDismissButtonClosesIt() {
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val adId = Game.filled("r1")

        Tapsell.showInterstitialAd(adId)
        val screen = BillboardHost.adScreen()
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        val button = BillboardHost.views(screen.window.decorView).filterIsInstance<Button>().single()
        assertEquals("Close", button.text)

        button.performClick()
        Game.await("OnAdClosed")
        assertTrue(screen.isFinishing)
    }
}

package ir.tapsell.mediation.adapter.billboard

import android.widget.Button
import android.widget.FrameLayout
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BillboardServer.Companion.button
import stubs.server.BillboardServer.Companion.dismiss
import stubs.server.BillboardServer.Companion.page

@RunWith(RobolectricTestRunner::class)
class BillboardBannerTest {
    @Test
    fun aBannerIsDrawnAtItsSizeClosesOnceAndIsClearedOnDestroy() {
        val server = BillboardHost.server
        server.pages += page("p1", listOf(button("close", "Close", dismiss())))
        BillboardHost.start(Game.ZONE to "BANNER", config = mapOf("eventDebounceTime" to 100))
        Tapsell.requestBannerAd("r1", Game.ZONE, 2)
        val adId = Game.filled("r1")

        Tapsell.showBannerAd(adId, 1)
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        val content = UnityPlayer.currentActivity.findViewById<FrameLayout>(android.R.id.content)!!
        val banner = BillboardHost.views(content).filterIsInstance<BannerContainer>().single()
        val page = BillboardHost.views(banner).last { it !is Button }
        assertEquals(320 to 90, page.width to page.height)

        // The dismiss on its only page closes the banner, which reports its closure once.
        BillboardHost.views(banner).filterIsInstance<Button>().single().performClick()
        Host.waitUntil("the closure is posted") { server.events().any { it.getString("type") == "CLOSURE" } }
        // A further 300 ms, three times the eventDebounceTime of 100 set above, gives any second
        // closure time to be posted before the check. The exact list then shows the closure was
        // sent once.
        BillboardHost.idle(300)
        assertEquals(listOf("IMPRESSION", "CLOSURE"), server.events().map { it.getString("type") })

        Tapsell.destroyBannerAd(adId)
        Host.waitUntil("the banner is cleared") { banner.childCount == 0 }
    }
}

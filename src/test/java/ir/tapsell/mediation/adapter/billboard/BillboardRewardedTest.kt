package ir.tapsell.mediation.adapter.billboard

import android.app.Activity
import android.widget.Button
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BillboardServer.Companion.after
import stubs.server.BillboardServer.Companion.button
import stubs.server.BillboardServer.Companion.dismiss
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.page

@RunWith(RobolectricTestRunner::class)
class BillboardRewardedTest {
    /**
     * Only Buttons that are shown count, so a page that was left behind but is still in the view
     * tree is not listed.
     */
    private fun shownTexts(screen: Activity) =
        BillboardHost.views(screen.window.decorView).filter { it is Button && it.isShown }.map { (it as Button).text.toString() }

    /**
     * A device back button whose click dismisses the page it is on.
     */
    private fun back(tag: String) = element("DeviceBackButton", tag, mapOf("onClick" to dismiss()))

    @Test
    fun theBackButtonMovesThroughThePagesAndOnlyCompletedRewardPagesReward() {
        val server = BillboardHost.server
        // The first page, the reward page, is complete after 800 ms and leaves by itself after 1 s.
        server.pages += page("p1", listOf(button("one", "One"), back("back1")), completeMillis = 800).put("dismissTime", after(1000))
        server.pages += page("p2", listOf(button("two", "Two"), back("back2")))
        server.rewardPages += "p1"
        BillboardHost.start(Game.ZONE to "REWARDED")

        // The back button leaves the first page at once; that page then neither completes nor
        // cuts the second one short, and closing gives no reward.
        Tapsell.requestRewardedAd("r1", Game.ZONE)
        val first = Game.filled("r1")
        Tapsell.showRewardedAd(first)
        // The controller is kept so the screen can be taken down through its lifecycle below.
        val firstScreen = BillboardHost.adScreenController()
        Game.await("OnAdImpression")
        assertEquals(listOf("One"), shownTexts(firstScreen.get()))
        firstScreen.get().onBackPressed()
        Host.waitUntil("the second page is shown") { shownTexts(firstScreen.get()) == listOf("Two") }
        // 1200 ms passes both the 800 ms completion and the 1 s dismiss time of the page that was
        // left. Neither may touch the second page or finish the screen.
        BillboardHost.idle(1200)
        assertFalse(firstScreen.get().isFinishing)
        firstScreen.get().onBackPressed()
        // Back on the last page finishes the screen.
        assertTrue(firstScreen.get().isFinishing)
        // OnAdClosed is awaited only after the screen has been paused, stopped and destroyed.
        firstScreen.pause().stop().destroy()
        assertEquals(first, JSONObject(Game.await("OnAdClosed").single()).getString("adId"))

        // Left on its first page, the second ad moves on at the page's dismiss time and rewards
        // once closed.
        Tapsell.requestRewardedAd("r2", Game.ZONE)
        // The first ad's fill is still in the log, so two are awaited and the last is the second
        // ad's.
        val second = JSONObject(Game.await("OnSuccessfulRequest", 2).last()).getString("adId")
        Tapsell.showRewardedAd(second)
        val secondScreen = BillboardHost.adScreen()
        Host.waitUntil("the second page is shown") { shownTexts(secondScreen) == listOf("Two") }
        // The page is left by its 1 s dismiss time, measured from when the screen opened.
        assertTrue(System.currentTimeMillis() - BillboardHost.openedAt >= 1000)
        secondScreen.onBackPressed()
        assertEquals(listOf(second), Game.await("OnUserRewarded"))
        // The first ad's close stays in the log, so both closes come in order.
        assertEquals(listOf(first, second), Game.await("OnAdClosed", 2).map { JSONObject(it).getString("adId") })
    }
}

/*
 * Builds a two-page Billboard interstitial whose elements appear and hide on timers, on another
 * element's appearance and on another element's click. It measures how long after the screen
 * opened each element becomes visible. It pauses and resumes the ad screen's controller to check
 * that page timers stop while the screen is paused. It also uses the second page's pause overlay
 * to check that the overlay blocks clicks until it hides. Each check polls through Host.waitUntil
 * and asserts only a lower bound on the elapsed time.
 */
package ir.tapsell.mediation.adapter.billboard

import android.view.View
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.internal.value
import org.json.JSONArray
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
import stubs.server.BillboardServer.Companion.page

@RunWith(RobolectricTestRunner::class)
class BillboardTimingTest {
    /**
     * A trigger tied to the state of another element on the same page, such as APPEAR or CLICK,
     * fired delayMillis after that state is reached.
     */
    private fun relative(tag: String, state: String, delayMillis: Long) =
        JSONObject().put("type", "ELEMENT_RELATIVE").put("elementTag", tag).put("state", state).put("delay", delayMillis)

    /**
     * An appear animation that runs through the given values over 100 ms; the test later reads the
     * final value of each, 0.5 alpha and 90 degrees of rotation.
     */
    private fun animation(type: String, vararg values: Double) =
        JSONObject().put("type", type).put("values", JSONArray(values)).put("config", JSONObject().put("duration", 100))

    @Test
    fun elementsAppearAndHideOnTheirTriggersWhosePageTimersStopWhileTheAdIsPaused() {
        val server = BillboardHost.server
        server.pages += page("p1", listOf(
            button("late", "Late").put("appearTime", after(300)).put("hideTime", after(600))
                .put("appearAnimations", JSONArray(listOf(animation("FADE", 1.0, 0.5), animation("ROTATION", 0.0, 90.0)))),
            button("follow", "Follow").put("appearTime", relative("late", "APPEAR", 100)),
            button("clicked", "Clicked").put("appearTime", relative("late", "CLICK", 0))
        )).put("dismissTime", after(1500))
        val overlay = JSONObject().put("appearTime", JSONArray(listOf(after(100)))).put("dismissTime", JSONArray(listOf(after(400))))
            .put("windowDimLevel", 0.5).put("elements", JSONArray(listOf(button("resume", "Resume"))))
        server.pages += page("p2", listOf(button("close", "Close", dismiss()))).put("pauseLayout", overlay)
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Tapsell.showInterstitialAd(Game.filled("r1"))
        val controller = BillboardHost.adScreenController()
        val screen = controller.get()
        val drawn = BillboardHost.openedAt
        fun view(tag: String): View? = screen.findViewById(tag.value)
        fun shown(tag: String) = view(tag)?.visibility == View.VISIBLE
        // Waits for the element to reach the wanted visibility and returns the milliseconds since
        // the screen opened, for the lower-bound checks below.
        fun awaitShown(tag: String, shown: Boolean = true): Long {
            Host.waitUntil("$tag is ${if (shown) "shown" else "hidden"}") { shown(tag) == shown }
            return System.currentTimeMillis() - drawn
        }

        // An exact delay, an appearance of another element, a click on another element.
        assertTrue(awaitShown("late") >= 300)
        assertFalse(shown("follow") || shown("clicked"))
        // follow appears 100 ms after late, which itself needs at least 300 ms, so follow cannot
        // show before 400 ms.
        assertTrue(awaitShown("follow") >= 400)
        view("late")!!.performClick()
        awaitShown("clicked")
        // late's hideTime is 600 ms of page time, and clicking it does not hide it sooner.
        assertTrue(awaitShown("late", shown = false) >= 600)
        assertEquals(0.5f to 90f, view("late")!!.alpha to view("late")!!.rotation)

        // The page's dismiss time waits out a 400 ms pause of the ad's screen (less a margin for
        // the lifecycle calls around it).
        controller.pause()
        BillboardHost.idle(400)
        controller.resume()
        // p1 dismisses after 1500 ms of page time, and the 400 ms pause does not count toward
        // that, so p2's close button cannot appear before 1500 + 400 ms; 50 ms of the pause is
        // left as slack for the lifecycle calls.
        assertTrue(awaitShown("close") >= 1500 + 350)

        // The pause overlay covers the page, whose elements take no clicks until it leaves.
        awaitShown("resume")
        // The overlay has appeared and covers close, so this click must leave the screen open.
        view("close")!!.performClick()
        assertFalse(screen.isFinishing)
        // The overlay's own dismiss timer hides it; only after that does close's dismiss action
        // finish the screen.
        awaitShown("resume", shown = false)
        view("close")!!.performClick()
        assertTrue(screen.isFinishing)
    }
}

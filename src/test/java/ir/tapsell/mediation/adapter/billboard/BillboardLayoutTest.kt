/*
 * Lays out four rectangles on one interstitial page and checks their window bounds in portrait,
 * then again in landscape after a configuration change. The cases are an anchored box, a box
 * chained to it, a centred box sized by a ratio, and a box stretched to the page's width.
 */
package ir.tapsell.mediation.adapter.billboard

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.internal.value
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.page
import stubs.server.BillboardServer.Companion.position
import stubs.server.BillboardServer.Companion.size

@RunWith(RobolectricTestRunner::class)
class BillboardLayoutTest {
    /**
     * Each box is a red rectangle shown in portrait; portraitOnly hides it in landscape, which is
     * what b's INVISIBLE check at the end relies on.
     */
    private fun box(tag: String, size: JSONObject, position: JSONObject = JSONObject(), portraitOnly: Boolean = false) =
        element("Rectangle", tag, mapOf("color" to "#ff0000", "size" to size, "position" to position,
            "visibility" to JSONObject().put("portrait", true).put("landscape", !portraitOnly)))

    @Test
    fun elementsTakeTheirSizesAndPlacesInEachOrientation() {
        BillboardHost.server.pages += page("p1", listOf(
            box("a", size(100 to 40, 200 to 40), position("start" to Triple("PAGE", "START", 10), "top" to Triple("PAGE", "TOP", 20))),
            box("b", size(30 to 30), position("start" to Triple("a", "END", 5), "top" to Triple("a", "BOTTOM", 0)), portraitOnly = true),
            // Without sides an element is centred; a ratio sets the side left to the constraints.
            box("c", size(0.5 to null).apply { getJSONObject("portrait").put("dimensionRatio", "2:1") }),
            // A share outside (0, 1) fills the constraints instead.
            box("d", size(1.5 to 20), position("bottom" to Triple("PAGE", "BOTTOM", 0)))
        ))
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Tapsell.showInterstitialAd(Game.filled("r1"))
        val controller = BillboardHost.adScreenController()
        val screen = controller.get()
        Game.await("OnAdImpression")
        fun view(tag: String): View = screen.findViewById<View>(tag.value)!!
        fun bounds(tag: String) = IntArray(2).let { view(tag).getLocationInWindow(it); Rect(it[0], it[1], it[0] + view(tag).width, it[1] + view(tag).height) }
        val area = (view("a").parent as View).let { Rect(0, 0, it.width, it.height) }
        // a sits 10 from the start with width 100, giving 10..110, and 20 from the top with height
        // 40, giving 20..60.
        assertEquals(Rect(10, 20, 110, 60), bounds("a"))
        // b starts 5 past a's end at 115 and sits on a's bottom at 60, so at 30 by 30 it spans
        // 115..145 and 60..90.
        assertEquals(Rect(115, 60, 145, 90), bounds("b"))
        // c takes half the area's width and, at 2:1, half of that as its height, centred both
        // ways. The fixed ±40 holds only for an area 320 wide, where a width of 160 gives a height
        // of 80.
        assertEquals(Rect(area.width() / 4, area.height() / 2 - 40, area.width() * 3 / 4, area.height() / 2 + 40), bounds("c"))
        // d's share of 1.5 is outside (0, 1), so it fills the whole width; its height of 20 rests
        // on the page's bottom.
        assertEquals(Rect(0, area.height() - 20, area.width(), area.height()), bounds("d"))

        RuntimeEnvironment.setQualifiers("+land")
        controller.configurationChange(Configuration(Host.context.resources.configuration))
        BillboardHost.idle(50)
        // In landscape a takes its landscape width of 200, so its end moves from 110 to 210.
        assertEquals(Rect(10, 20, 210, 60), bounds("a"))
        assertEquals(View.INVISIBLE, view("b").visibility)
    }
}

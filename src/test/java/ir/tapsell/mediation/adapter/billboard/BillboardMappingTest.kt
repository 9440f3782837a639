/*
 * Builds a rewarded ad response holding one element of each type, parses it with the core
 * component's Moshi and maps it with AdResponseMapper. It then checks that each element becomes
 * its element class, in order, with its tag and with the response's suggestion id as its ad id. It
 * also checks chosen converted fields (text, scale, colours, video sizing) and the page's pause
 * layout.
 */
package ir.tapsell.mediation.adapter.billboard

import android.graphics.Color
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.internal.AdResponseMapper
import ir.tapsell.mediation.billboard.internal.BackButtonElement
import ir.tapsell.mediation.billboard.internal.BillboardElement
import ir.tapsell.mediation.billboard.internal.ButtonElement
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.IconElement
import ir.tapsell.mediation.billboard.internal.ImageElement
import ir.tapsell.mediation.billboard.internal.ImageScale
import ir.tapsell.mediation.billboard.internal.ProgressAdElement
import ir.tapsell.mediation.billboard.internal.RectangleElement
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.ViewSizing
import ir.tapsell.mediation.billboard.internal.WebAdView
import ir.tapsell.mediation.billboard.internal.WebPlayableView
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.page

@RunWith(RobolectricTestRunner::class)
class BillboardMappingTest {
    /**
     * The three webview elements share every field except contentType, so the three classes they
     * map to below follow from contentType alone.
     */
    private fun web(tag: String, type: String) =
        element("Webview", tag, mapOf("loadUrl" to "https://example.com/$tag", "loadContent" to "{}", "contentType" to type))

    @Test
    fun eachElementTypeOfAResponseBecomesItsElement() {
        // No zones are made; the start serves here to set up the SDK, including the core component
        // whose Moshi is read below.
        BillboardHost.start()
        val elements = listOf(
            element("Button", "button", mapOf("text" to "Go", "txtColor" to "#ff0000")),
            element("DeviceBackButton", "back"),
            element("Icon", "icon", mapOf("name" to "ic_speaker_on", "alternateName" to "ic_speaker_off", "color" to "#0000ff")),
            element("Image", "image", mapOf("url" to "https://example.com/a.png", "scaleType" to "CENTER_CROP")),
            element("Progress", "progress", mapOf("progressColor" to "#ff0000", "trackColor" to JSONObject.NULL)),
            element("Rectangle", "rectangle", mapOf("color" to "#123456")),
            element("Video", "video", mapOf("url" to "https://example.com/v.mp4", "shutterBackgroundColor" to "#00ff00",
                "size" to JSONObject("""{"portrait":{"resizeMode":"ZOOM"},"landscape":{}}"""))),
            web("billboard", "BILLBOARD"), web("playable", "PLAYABLE"), web("legacy", "LEGACY_PLAY_BANNER")
        )
        // The pause layout has empty appear and dismiss times, a dim level and one colourless
        // rectangle, which the last assertion expects as page.layout's only element.
        val pauseLayout = JSONObject().put("appearTime", JSONArray()).put("dismissTime", JSONArray())
            .put("windowDimLevel", 0.5).put("elements", JSONArray(listOf(element("Rectangle", "dim", mapOf("color" to JSONObject.NULL)))))
        val response = JSONObject().put("suggestionId", "ad-1").put("rewardPages", JSONArray(listOf("p1")))
            .put("pages", JSONArray(listOf(page("p1", elements).put("backgroundColor", "#336699").put("pauseLayout", pauseLayout))))
        val model = CoreComponentHolder.coreComponent.tapsellMoshi().fromJson(AdResponseModel::class.java, response.toString())

        val ad = AdResponseMapper.createLoadedAd(model, AdType.REWARDED)
        assertEquals(listOf("p1"), ad.rewardPages)
        val page = ad.pages.single()
        // Going by this assertion, page.index holds the page's background colour parsed from
        // #336699.
        assertEquals(Color.parseColor("#336699"), page.index)
        assertEquals(
            listOf(ButtonElement::class, BackButtonElement::class, IconElement::class, ImageElement::class, ProgressAdElement::class,
                RectangleElement::class, VideoElement::class, BillboardElement::class, WebPlayableView::class, WebAdView::class),
            page.elements.map { it::class }
        )
        // The tags come out in the same order as the response's elements.
        assertEquals(elements.map { it.getString("tag") }, page.elements.map { it.tag })
        assertEquals(setOf("ad-1"), page.elements.map { it.adId }.toSet())
        assertEquals("Go", (page.elements[0] as ButtonElement).text)
        // Elements are picked by index, so reordering the list above shifts these casts.
        assertEquals(ImageScale.CENTER_CROP, (page.elements[3] as ImageElement).contentScale)
        val video = page.elements[6] as VideoElement
        assertEquals(Color.GREEN, video.shutterBackgroundColor)
        // Only the portrait side sets a resizeMode, and ZOOM maps to ViewSizing.ZOOM.
        assertEquals(ViewSizing.ZOOM, video.mediaSize.portrait.resizeMode)
        assertEquals(listOf(RectangleElement::class), page.layout!!.elements.map { it::class })
    }
}

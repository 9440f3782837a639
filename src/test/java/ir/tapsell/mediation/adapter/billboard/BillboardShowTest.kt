/*
 * Runs an interstitial billboard ad end to end under Robolectric and checks what the screen shows
 * and which callbacks it sends. The test first puts a page on the stub server: a downloaded image,
 * an icon, a red rectangle, a progress bar, an install button that opens a link and a close button
 * that dismisses. It then starts the host with the zone set to the interstitial type, and requests
 * and shows the ad. Finally it looks up each element's view by its tag and clicks the two buttons
 * in turn.
 */
package ir.tapsell.mediation.adapter.billboard

import android.app.Application
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.internal.ProgressView
import ir.tapsell.mediation.billboard.internal.value
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.BillboardServer.Companion.button
import stubs.server.BillboardServer.Companion.dismiss
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.external
import stubs.server.BillboardServer.Companion.image
import stubs.server.BillboardServer.Companion.page

@RunWith(RobolectricTestRunner::class)
class BillboardShowTest {
    @Test
    fun aShownInterstitialDrawsItsElementsAndReportsItsClickAndItsClose() {
        val server = BillboardHost.server
        server.pages += page("p1", listOf(
            image("image", server.imageUrl).put("mandatory", true),
            element("Icon", "icon", mapOf("name" to "ic_star", "color" to "#ffffff")),
            element("Rectangle", "rectangle", mapOf("color" to "#ff0000")),
            element("Progress", "progress", mapOf("progressColor" to "#00ff00", "trackColor" to JSONObject.NULL, "horizontal" to true)),
            button("install", "Install", external("https://example.com/app")),
            button("close", "Close", dismiss())
        ), completeMillis = 60_000)
        // A page that the server names a reward page and that is not complete yet keeps no
        // interstitial from reporting its close.
        server.rewardPages += "p1"
        // The page and its reward flag are set up before this call, so the ad that is requested
        // next is served from them.
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        // The ad id reported for request "r1" is the value that every callback checked below must
        // carry.
        val adId = Game.filled("r1")

        Tapsell.showInterstitialAd(adId)
        val screen = BillboardHost.adScreen()
        assertEquals(listOf(adId), Game.await("OnAdImpression"))
        // Each view is found by the id that value derives from its tag, and the !! fails the test
        // when an element was not drawn.
        fun view(tag: String): View = screen.findViewById<View>(tag.value)!!
        // The image loads asynchronously, so the view checks below wait until it has been drawn as
        // a bitmap.
        Host.waitUntil("the image is downloaded") { (view("image") as ImageView).drawable is BitmapDrawable }
        assertFalse(screen.isFinishing)
        // The icon name "ic_star" resolves to the library's own drawable resource.
        assertEquals(R.drawable._tpsl_ic_star, shadowOf((view("icon") as ImageView).drawable).createdFromResId)
        // The color "#ff0000" parses to Color.RED.
        assertEquals(Color.RED, (view("rectangle").background as ColorDrawable).color)
        assertTrue(view("progress") is ProgressView)
        val install = view("install") as Button
        assertEquals("Install", install.text)
        // The button text is drawn with a typeface other than the platform default.
        assertNotEquals(Typeface.DEFAULT, install.typeface)

        install.performClick()
        assertEquals(listOf(adId), Game.await("OnAdClicked"))
        // The external action starts an activity whose intent data is the link, and
        // nextStartedActivity reads that intent back.
        assertEquals("https://example.com/app", shadowOf(Host.context as Application).nextStartedActivity.dataString)

        // The code keeps no completion state of its own for a closed ad.
        view("close").performClick()
        // single() also checks that exactly one close event was sent.
        val closed = JSONObject(Game.await("OnAdClosed").single())
        assertEquals(adId to "UNKNOWN", closed.getString("adId") to closed.getString("completionState"))
        // Once the close button is clicked, the ad screen is finishing.
        assertTrue(screen.isFinishing)
    }
}

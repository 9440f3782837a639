/*
 * Shadows WebView so that each web view loading a URL is collected, which lets the test fire page
 * events and call the JavaScript interfaces as the page would. The test shows one page with a
 * mandatory BILLBOARD web element and an optional LEGACY_PLAY_BANNER web element, and finishes
 * both loads. It checks the script each page receives, the impression, and the click that the
 * legacy page's intent becomes. It also checks that a failure reported by the mandatory page fails
 * the show and finishes the screen.
 */
package ir.tapsell.mediation.adapter.billboard

import android.app.Application
import android.webkit.WebView
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.internal.BillboardJsInterface
import ir.tapsell.mediation.billboard.internal.JsInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import stubs.server.BillboardServer.Companion.element
import stubs.server.BillboardServer.Companion.external
import stubs.server.BillboardServer.Companion.page

/** The device's web views, kept as they load their pages so the test can act as the page. */
@Implements(WebView::class)
class LoadingWebView : ShadowWebView() {
    @RealObject
    private lateinit var webView: WebView

    @Implementation
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        // Added after the shadow's own load, so lastLoadedUrl is already set when the test sorts
        // by it.
        loaded += webView
    }

    companion object {
        val loaded = mutableListOf<WebView>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LoadingWebView::class])
class BillboardWebTest {
    /**
     * Each element loads a URL that ends in its tag and carries JSON content titled with the tag;
     * a click on it opens an external URL.
     */
    private fun web(tag: String, type: String, mandatory: Boolean) = element("Webview", tag, mapOf("loadUrl" to "https://example.com/$tag",
        "loadContent" to """{"title":"$tag"}""", "contentType" to type, "mandatory" to mandatory, "onClick" to external("https://example.com/app")))

    @Test
    fun aWebElementLoadsItsPageWhoseScriptClicksAndFailsTheAd() {
        BillboardHost.server.pages += page("p1", listOf(web("billboard", "BILLBOARD", mandatory = true), web("legacy", "LEGACY_PLAY_BANNER", mandatory = false)))
        BillboardHost.start(Game.ZONE to "INTERSTITIAL")
        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showInterstitialAd(adId)
        val screen = BillboardHost.adScreen()
        Host.waitUntil("both pages are loading") { LoadingWebView.loaded.size == 2 }
        // The URLs end in the tags, and billboard sorts before legacy, so sorting by URL pairs
        // each view with its element whatever the load order.
        val (billboard, legacy) = LoadingWebView.loaded.sortedBy { shadowOf(it).lastLoadedUrl }

        // Once loaded, each page is shown in its element and handed its content.
        listOf(billboard, legacy).forEach { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        Host.waitUntil("the pages are shown") { billboard.parent != null && legacy.parent != null }
        // The BILLBOARD page receives its content through a load call; the legacy page is only
        // told it is displayed.
        assertEquals("load(`{\"title\":\"billboard\"}`);", shadowOf(billboard).lastEvaluatedJavascript)
        assertEquals("Controller.isDisplayed();", shadowOf(legacy).lastEvaluatedJavascript)
        assertEquals(listOf(adId), Game.await("OnAdImpression"))

        // The legacy page's intent is a click on its element.
        (shadowOf(legacy).getJavascriptInterface("JSInterface") as JsInterface).startIntent("VIEW", "market://details", "false", "0", null)
        assertEquals(listOf(adId), Game.await("OnAdClicked"))
        assertEquals("https://example.com/app", shadowOf(Host.context as Application).nextStartedActivity.dataString)

        // A failure the mandatory billboard page reports fails the ad's show.
        (shadowOf(billboard).getJavascriptInterface("BillboardJSInterface") as BillboardJsInterface).onAdShowFailure("broken")
        Game.await("OnFailedShow")
        assertTrue(screen.isFinishing)
    }
}

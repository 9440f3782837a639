/*
 * Checks how billboard events are posted. A native ad's impression, click and failure, together
 * with the closure its failure causes, reach the server in one gzip request, no sooner than the
 * 1500 ms debounce after the last event. With the stored-event cap lowered to 2, the pending
 * events are dropped before a new one is stored.
 */
package ir.tapsell.mediation.adapter.billboard

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.adapter.billboard.unity.Billboard
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.internal.EventReporterHolder
import ir.tapsell.mediation.billboard.internal.ScreenProviderHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardEventsTest {
    /**
     * A getter, so each check reads the server's posts as they stand at that moment.
     */
    private val posts get() = BillboardHost.server.received("/api/v1/ad/events/gzip")

    @Test
    fun anAdsEventsArePostedTogetherAfterTheDebounceAndTheStoreIsCapped() {
        BillboardHost.start(Game.ZONE to "NATIVE", config = mapOf("eventDebounceTime" to 1500))
        Tapsell.requestNativeAd("r1", Game.ZONE)
        val adId = Game.filled("r1")
        Tapsell.showNativeAd(adId)
        val id = JSONObject(Game.await("OnBillboardNativeAdShow").single()).getJSONObject("content").getString("id")
        Billboard.onNativeAdImpression(id)
        Billboard.onNativeAdClick(id, "NATIVE_AD_CTA")
        // Taken before the failure event is recorded, so the debounce check below measures from no
        // later than the last event.
        val lastEvent = System.currentTimeMillis()
        Billboard.onNativeAdImpressionFailure(id, "broken")
        Game.await("OnFailedShow")

        // A failed show closes the ad; its events are posted in one request once the debounce has
        // passed.
        Host.waitUntil("the events are posted") { posts.isNotEmpty() }
        assertEquals("gzip", posts.single().encoding)
        val events = JSONArray(posts.single().body).let { a -> List(a.length()) { a.getJSONObject(it) } }
        val byType = events.associateBy { it.getString("type") }
        assertEquals(setOf("IMPRESSION", "CLICK", "FAILURE", "CLOSURE"), byType.keys)
        assertEquals(setOf(id), events.map { it.getString("suggestionId") }.toSet())
        assertEquals("broken", byType.getValue("FAILURE").getString("message"))
        assertEquals("NATIVE_AD_CTA", byType.getValue("CLICK").getString("elementTag"))
        assertTrue(posts.single().atMillis - lastEvent >= 1500)

        // At the cap, the pending events are dropped before a new one is stored.
        ScreenProviderHolder.instance.updateConfig(mapOf("maxStoredEventsCount" to 2L))
        val store = EventReporterHolder.get()
        // Three events at a cap of 2: going by the assertion below, a and b are dropped when c
        // arrives, so the second post carries only c.
        listOf("a", "b", "c").forEach { store.recordEvent(Event.Impression(it)) }
        Host.waitUntil("the capped events are posted") { posts.size == 2 }
        assertEquals(listOf("c"), JSONArray(posts.last().body).let { a -> List(a.length()) { a.getJSONObject(it).getString("suggestionId") } })
    }
}

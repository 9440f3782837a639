/*
 * Starts the mediator with one Billboard zone for each ad type and requests an ad in each. It then
 * checks that all four requests fill and that each load call to the server carries its zone, its
 * type and the app's key. Because the config the server hands out asks for updates, the test then
 * waits until the config is stored in ScreenProviderHolder and until a unique periodic fetch job
 * is registered with WorkManager.
 */
package ir.tapsell.mediation.adapter.billboard

import androidx.work.WorkManager
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.internal.ScreenProviderHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BillboardStartTest {
    @Test
    fun theStartStoresTheFetchedConfigAndEachAdTypeFills() {
        // The index is appended to a shared prefix, giving four distinct zone ids that end in 0
        // for INTERSTITIAL through 3 for NATIVE.
        val zones = listOf("INTERSTITIAL", "REWARDED", "BANNER", "NATIVE").mapIndexed { i, type -> "0123456789abcdef0123456$i" to type }
        // Set before the start, so the fetched config asks for updates; both waits at the end
        // depend on it.
        BillboardHost.server.config["configUpdateEnabled"] = true
        BillboardHost.start(*zones.toTypedArray())

        Tapsell.requestInterstitialAd("r0", zones[0].first)
        Tapsell.requestRewardedAd("r1", zones[1].first)
        Tapsell.requestBannerAd("r2", zones[2].first, 1)
        Tapsell.requestNativeAd("r3", zones[3].first)
        // Fills can arrive in any order, so the request ids are compared as a set.
        val filled = Game.await("OnSuccessfulRequest", 4).map { JSONObject(it).getString("requestId") }
        assertEquals(setOf("r0", "r1", "r2", "r3"), filled.toSet())
        val loads = BillboardHost.server.received("/api/v1/ad/load/single/gzip").map { JSONObject(it.body) }
        assertEquals(zones.map { (zone, type) -> zone to type }.toSet(),
            loads.map { it.getJSONObject("request").let { r -> r.getString("zoneId") to r.getString("type") } }.toSet())
        assertTrue(loads.all { it.getString("appId") == "key-Tapsell" })

        // The config was fetched for the app's key and stored; it asks for updates, so the periodic
        // fetch is scheduled.
        assertTrue(BillboardHost.server.received("/api/v1/configs/key-Tapsell").isNotEmpty())
        Host.waitUntil("the fetched config is stored") { ScreenProviderHolder.instance.getBoolean("configUpdateEnabled", false) }
        Host.waitUntil("the periodic config fetch is scheduled") {
            WorkManager.getInstance(Host.context).getWorkInfosForUniqueWork("billboard_config_fetch_task").get().isNotEmpty()
        }
    }
}

/*
 * Adds a zone to the backend only after the default waterfalls have been fetched, then requests an
 * ad there. The SDK must fetch that zone's waterfall on demand, and the request must still fill.
 * The fetch is checked for its path, its app-id and request-id headers, and the consent status in
 * its body.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.ad.TestNetwork
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class MediatorWaterfallTest {
    @Test
    fun aZoneMissingFromTheDefaultsIsFetchedOnItsFirstRequestAndServed() {
        val network = TestNetwork(AdNetwork.Name.Legacy)
        // No zones at start, so the default waterfalls have none for Game.ZONE.
        Game.start(listOf(network), emptyMap())
        Host.waitUntil("the default waterfalls are fetched") { Host.backend.received("/api/v1/waterfall/default/").isNotEmpty() }
        // Registered late, so only the per-zone fetch can find the zone.
        Host.backend.zones[Game.ZONE] = MediationBackend.Zone("INTERSTITIAL")

        Tapsell.requestInterstitialAd("r1", Game.ZONE)
        Game.filled("r1")
        val fetch = Host.backend.received("/api/v1/waterfall/zone/").single()
        assertEquals("/api/v1/waterfall/zone/${Game.ZONE}", fetch.path)
        assertEquals(TapsellInternals.mediationApplicationId, fetch.headers["app-id"])
        // The request-id header equals the mediation request id the network was then asked with.
        assertEquals(network.requested.single().request.mediationRequestIds.single(), fetch.headers["request-id"])
        // No consent is set in this test, so the body reports UNKNOWN.
        assertEquals("UNKNOWN", JSONObject(fetch.body).getJSONObject("privacySettings").getString("userConsentStatus"))
    }
}

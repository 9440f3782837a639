/*
 * Starts the SDK with the manifest's key and checks the first requests it sends to the backend,
 * along with what the mediator stores from the answers. The config is fetched by key. The
 * user-info request carries the key and the platform as headers. The enabled networks and the
 * default waterfalls are kept by the mediator component. The Legacy network and rewarded zone set
 * on the backend before start decide the values the stored objects are compared with.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.di.MediatorComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.MediationBackend

@RunWith(RobolectricTestRunner::class)
class MediatorStartTest {
    @Test
    fun startFetchesConfigUserIdNetworksAndDefaultWaterfallsForTheManifestKey() {
        // Must equal the key in the test app's manifest, which start reads; it is not passed to
        // Host.start.
        val key = "5f8e2c9a1b3d4e6f7a8b9c0d"
        val zone = "0123456789abcdef01234567"
        // A timeout of 3000 ms here becomes seconds(3) on the stored network.
        Host.backend.enabledNetworks += MediationBackend.Network("Legacy", appKey = "legacy-key", timeoutMillis = 3000)
        // gapTimeMillis 500 becomes 500 ms on the waterfall's only entry.
        Host.backend.zones[zone] = MediationBackend.Zone("REWARDED", gapTimeMillis = 500)
        Host.start()
        // Lazy, because the component exists only after start.
        val mediator by lazy { TapsellInternals.getComponent(MediatorComponent::class.java)!! }
        Host.waitUntil("the default waterfalls are stored") { mediator.waterfallProvider().waterfalls[zone] != null }

        assertEquals(key, TapsellInternals.mediationApplicationId)
        // Exactly one config fetch, with the key as the last path segment.
        assertEquals(listOf("/api/v1/sdk-config/$key"), Host.backend.received("/api/v1/sdk-config/").map { it.path })
        Host.waitUntil("the user id is fetched") { Host.backend.received("/api/v1/user/info").isNotEmpty() }
        // single() also asserts that the user id was fetched only once.
        Host.backend.received("/api/v1/user/info").single().headers.let {
            assertEquals(key, it["app-id"])
            assertEquals("Unity", it["platform"])
        }
        Host.waitUntil("the enabled networks are stored") { mediator.adNetworkConfigProvider().enabledAdNetworks.isNotEmpty() }
        mediator.adNetworkConfigProvider().enabledAdNetworks.single().run {
            // The stored network keeps its name and app key, with the timeout turned into a
            // duration.
            assertEquals(listOf(AdNetwork.Name.Legacy, "legacy-key", seconds(3)), listOf(name, this.key, timeout))
        }
        // One default waterfall fetch for the whole app, keyed by the app key and not by zone.
        assertEquals(listOf("/api/v1/waterfall/default/$key"), Host.backend.received("/api/v1/waterfall/").map { it.path })
        mediator.waterfallProvider().waterfalls[zone]!!.run {
            // The id is waterfall- followed by the zone, and the zone's REWARDED becomes
            // AdType.REWARDED.
            assertEquals(listOf("waterfall-$zone", AdType.REWARDED), listOf(id, type))
            waterfall.single().run {
                // Legacy is the only entry, and its zone id is the zone itself.
                assertEquals(listOf(AdNetwork.Name.Legacy, zone, 500L.millis), listOf(adNetwork, zoneId, gapTime))
            }
        }
    }
}

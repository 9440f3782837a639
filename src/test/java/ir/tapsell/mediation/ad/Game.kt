package ir.tapsell.mediation.ad

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.adnetwork.adapter.AdapterProviders
import org.json.JSONObject
import org.robolectric.Robolectric
import stubs.server.MediationBackend

/**
 * The game's part for the ad tests: the stand-in backend's operator enables the networks and makes
 * the zones, the SDK starts, the game's activity runs, the networks' adapters register, and the
 * game reads what the SDK sends its game object.
 */
object Game {
    /**
     * The 24-character zone id shared by the single-zone tests.
     */
    const val ZONE = "0123456789abcdef01234567"

    fun start(networks: List<TestNetwork>, zones: Map<String, MediationBackend.Zone>, config: Map<String, Any> = emptyMap()) {
        // Networks and zones are set up before the start, which reads them.
        Host.backend.enabledNetworks += networks.map { MediationBackend.Network(it.name.name) }
        Host.backend.zones += zones
        Host.start(config)
        // Ads are shown on UnityPlayer.currentActivity, so it must exist before any show.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The build's own adapter modules start for these networks too; the test's adapters replace theirs once they are done.
        Host.waitUntil("the modules' adapters start") {
            // A module that failed has a failure message instead of adapters; either way it is
            // done, and the test's adapters registered after it are not replaced.
            networks.all { AdapterProviders.instance?.run { it.name in adaptersByNetwork || it.name in failureMessages } == true }
        }
        networks.forEach { it.register(Host.context) }
    }

    /**
     * Messages are never cleared during a test, so callers count cumulatively.
     */
    fun sent(method: String) = UnityPlayer.messages.filter { it.method == method }.map { it.message }

    /** Waits until the game object was sent [count] messages to [method], and returns them. */
    fun await(method: String, count: Int = 1): List<String> {
        // Returns every message sent to [method], which may be more than [count].
        Host.waitUntil("$count $method message(s)") { sent(method).size >= count }
        return sent(method)
    }

    /** Waits for the answer to a request and returns the ad id it filled. */
    fun filled(requestId: String): String =
        JSONObject(await("OnSuccessfulRequest").last()).also { check(it.getString("requestId") == requestId) }.getString("adId")
}

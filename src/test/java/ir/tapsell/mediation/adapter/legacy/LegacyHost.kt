package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.ad.Game
import ir.tapsell.sdk.advertiser.TapsellAdActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.server.MediationBackend
import java.time.Duration

/**
 * The Legacy network's part in its tests: the backend's operator enables Legacy and makes the
 * zones, the game runs and the start itself loads the Legacy adapter; a user watches the older
 * SDK's ad screen.
 */
object LegacyHost {
    fun start(vararg zones: Pair<String, String>) {
        // Enabled at the backend before the start, so the start loads the Legacy adapter.
        Host.backend.enabledNetworks += MediationBackend.Network("Legacy")
        Game.start(emptyList(), zones.associate { (zone, type) -> zone to MediationBackend.Zone(type) })
    }

    /** Waits for the older SDK to open its ad screen over the game, and opens it. */
    fun adScreen(): TapsellAdActivity {
        var intent: Intent? = null
        Host.waitUntil("the ad screen is started") {
            // nextStartedActivity hands each intent out only once, so it is kept for the build
            // below.
            shadowOf(UnityPlayer.currentActivity).nextStartedActivity?.also { intent = it } != null
        }
        // setup runs the screen through create, start and resume.
        return Robolectric.buildActivity(TapsellAdActivity::class.java, intent).setup().get()
    }

    /** The user stays on the ad screen for as long as a complete view takes. */
    fun watch() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    /**
     * Depth first, with the root ahead of its children.
     */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun views(screen: Activity) = views(screen.window.decorView)
}

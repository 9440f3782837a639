package ir.tapsell.mediation.adapter.billboard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.ad.Game
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.BillboardServer
import stubs.server.MediationBackend

/**
 * The billboard network's part in its tests: its servers' stand-in runs and the SDK's stored
 * billboard config points at it, the backend's operator enables the Tapsell network and makes the
 * zones, and the game runs while the start itself loads the billboard adapter.
 */
internal object BillboardHost {
    /**
     * Lazy and held by an object, so the server starts on first use and is reused after that.
     */
    val server by lazy { BillboardServer() }

    fun start(vararg zones: Pair<String, String>, config: Map<String, Any> = emptyMap()) {
        // The server URLs come last, so they override any URL keys in [config].
        val stored = JSONObject(config + mapOf("serveApiBaseUrl" to server.baseUrl, "eventApiBaseUrl" to server.baseUrl))
        // commit() writes synchronously, so the config is stored before the start reads it.
        Host.context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).edit()
            .putString("billboard-config", stored.toString()).commit()
        // No test networks are passed, so only the billboard adapter loaded by the start answers
        // for Tapsell.
        Host.backend.enabledNetworks += MediationBackend.Network("Tapsell")
        Game.start(emptyList(), zones.associate { (zone, type) -> zone to MediationBackend.Zone(type) })
    }

    /** Waits for a full screen ad to open its screen, and opens it as Android would. */
    fun adScreen(): FullScreenAdActivity = adScreenController().get()

    fun adScreenController(): ActivityController<FullScreenAdActivity> {
        var intent: Intent? = null
        Host.waitUntil("the ad screen is started") {
            // nextStartedActivity consumes the intent, so it is captured here to build the screen.
            shadowOf(Host.context as Application).nextStartedActivity?.also { intent = it } != null
        }
        // Set before setup, which is why the first page is drawn no earlier than this.
        openedAt = System.currentTimeMillis()
        return Robolectric.buildActivity(FullScreenAdActivity::class.java, intent).setup()
    }

    /** When the last ad screen was opened: its first page was drawn no earlier. */
    var openedAt = 0L
        private set

    /** Lets the SDK and the main looper run for [millis]. */
    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        // Waits instead of sleeping, so the SDK and the main looper keep running.
        Host.waitUntil("$millis ms have passed") { System.currentTimeMillis() >= end }
    }

    /**
     * Pre-order: the root first, then each child's whole subtree in child order.
     */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}

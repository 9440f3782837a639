package ir.tapsell.mediation.adapter.billboard

import android.content.Context
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.ad.Game
import org.json.JSONObject
import stubs.server.BillboardServer
import stubs.server.MediationBackend

/**
 * The billboard network's part in its tests: its servers' stand-in runs and the SDK's stored
 * billboard config points at it, the backend's operator enables the Tapsell network and makes the
 * zones, and the game runs while the start itself loads the billboard adapter.
 */
object BillboardHost {
    val server by lazy { BillboardServer() }

    fun start(vararg zones: Pair<String, String>, config: Map<String, Any> = emptyMap()) {
        val stored = JSONObject(config + mapOf("serveApiBaseUrl" to server.baseUrl, "eventApiBaseUrl" to server.baseUrl))
        Host.context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).edit()
            .putString("billboard-config", stored.toString()).commit()
        Host.backend.enabledNetworks += MediationBackend.Network("Tapsell")
        Game.start(emptyList(), zones.associate { (zone, type) -> zone to MediationBackend.Zone(type) })
    }
}

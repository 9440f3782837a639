package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the mediation backend, an ad service that can't be had here, and for the analytics
 * server the analytics part sends its parcels to: a small HTTP server on
 * this machine that answers the routes the SDK calls, building each answer from the request, and
 * keeps every request it received so a test can read it. Routes are added by the parts that call
 * them; an unknown route answers 404.
 */
class MediationBackend : AutoCloseable {
    class Received(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    /** Settings the backend's operator would make: merged into every sdk-config answer. */
    val sdkConfig = mutableMapOf<String, Any>()

    /** An ad network the operator enabled for the app, as the enabled-networks answer lists it. */
    class Network(val name: String, val appKey: String = "key-$name", val appId: String? = null, val timeoutMillis: Long = 10_000)

    /**
     * A zone the operator made: the ad type it serves and its waterfall's networks, in order (the
     * enabled networks when not given), each with its gap time and timeout.
     */
    class Zone(
        val adType: String,
        val networks: List<String>? = null,
        val gapTimeMillis: Long = 0,
        val timeoutMillis: Long = 10_000
    )

    /** Settings the operator would make: the enabled networks and the zones, by zone id. */
    val enabledNetworks = CopyOnWriteArrayList<Network>()
    val zones = ConcurrentHashMap<String, Zone>()
    val received = CopyOnWriteArrayList<Received>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun received(path: String): List<Received> = received.filter { it.path.startsWith(path) }

    /** Every report the SDK posted, oldest first. */
    fun reports(): List<JSONObject> = received("/api/v1/report/").flatMap { post ->
        JSONArray(post.body).let { array -> List(array.length()) { array.getJSONObject(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val request = Received(
            exchange.requestMethod, path,
            exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() },
            exchange.requestBody.readBytes().decodeToString()
        )
        received.add(request)
        val segments = path.trim('/').split('/')
        val body: String? = when {
            request.method == "GET" && path.startsWith("/api/v1/sdk-config/") ->
                JSONObject(sdkConfig).put("id", "config-${segments.last()}").toString()
            request.method == "POST" && path == "/api/v1/user/info" ->
                JSONObject().put("userId", userId(request)).toString()
            // The analytics server's: a parcel of messages, which it takes as it is.
            request.method == "POST" && path == "/parcels" -> "{}"
            request.method == "GET" && path.startsWith("/api/v1/ad-network-app/enabled/") ->
                JSONObject().put("adNets", JSONArray(enabledNetworks.map { network ->
                    JSONObject().put("name", network.name).put("appKey", network.appKey)
                        .put("appId", network.appId).put("timeout", network.timeoutMillis)
                })).toString()
            request.method == "POST" && path.startsWith("/api/v1/waterfall/default/") ->
                JSONObject(zones.mapValues { (zoneId, zone) -> waterfall(zoneId, zone) }).toString()
            request.method == "POST" && path.startsWith("/api/v1/waterfall/zone/") ->
                zones[segments.last()]?.let { waterfall(segments.last(), it).toString() }
            request.method == "POST" && path.startsWith("/api/v1/report/") -> "{}"
            else -> null
        }
        val bytes = (body ?: "{}").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * The zone's waterfall for its ad type; each network serves it under the same zone id.
     */
    private fun waterfall(zoneId: String, zone: Zone): JSONObject {
        val entries = (zone.networks ?: enabledNetworks.map { it.name }).map { network ->
            JSONObject().put("jsonType", zone.adType).put("adNetwork", network).put("zoneId", zoneId)
                .put("gapTime", zone.gapTimeMillis).put("timeout", zone.timeoutMillis)
                .put("options", JSONObject().put("jsonType", zone.adType))
        }
        return JSONObject().put("adType", zone.adType).put("waterfallId", "waterfall-$zoneId")
            .put("waterfall", JSONArray(entries))
    }

    /** The same app on the same device is the same user. */
    private fun userId(request: Received): String {
        val device = JSONObject(request.body).getJSONObject("deviceInfo")
        val key = "${request.headers["app-id"]}/${device.optString("androidId")}/${device.optString("packageName")}"
        return UUID.nameUUIDFromBytes(key.toByteArray()).toString()
    }

    override fun close() = server.stop(0)
}

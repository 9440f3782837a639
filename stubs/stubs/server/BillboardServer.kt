package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream

/**
 * Stand-in for the billboard ad network's servers, an ad service that can't be had here: a small
 * HTTP server on this machine that answers the serve routes (config and ad loads) and the event
 * routes (ad events and callback reports), and the callback urls of the ads it serves. Each ad is
 * built from the load request (its zone and type) with the pages, callbacks and reward pages the
 * operator set; what the SDK posts is kept, gzipped bodies decoded, so a test can read it.
 */
class BillboardServer : AutoCloseable {
    class Received(val method: String, val path: String, val query: String?, val body: String, val atMillis: Long = System.currentTimeMillis())

    /** The operator's settings: merged into every config answer. */
    val config = ConcurrentHashMap<String, Any>()

    /** The pages of the ads served, as JSON; an empty list serves a one-page ad made for the type. */
    val pages = CopyOnWriteArrayList<JSONObject>()
    val callbacks = CopyOnWriteArrayList<JSONObject>()
    val rewardPages = CopyOnWriteArrayList<String>()

    /** How many ads a multiple load answers with at most; the request's count when null. */
    @Volatile var adsPerLoad: Int? = null

    /** How many calls to a callback url fail before one succeeds. */
    @Volatile var callbackFailures = 0

    val received = CopyOnWriteArrayList<Received>()
    private val servedAds = AtomicInteger()
    private val callbackCalls = ConcurrentHashMap<String, AtomicInteger>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun callbackUrl(name: String) = "${baseUrl}callback/$name"

    fun received(path: String): List<Received> = received.filter { it.path.startsWith(path) }

    /** Every ad event posted, oldest first. */
    fun events(): List<JSONObject> = posted("/api/v1/ad/events/gzip")

    /** Every callback report posted, oldest first. */
    fun callbackReports(): List<JSONObject> = posted("/api/v1/callback/report/gzip")

    private fun posted(path: String) = received(path).flatMap { post ->
        JSONArray(post.body).let { array -> List(array.length()) { array.getJSONObject(it) } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val raw = exchange.requestBody.readBytes()
        val gzipped = raw.size > 2 && raw[0] == 0x1f.toByte() && raw[1] == 0x8b.toByte()
        val body = (if (gzipped) GZIPInputStream(ByteArrayInputStream(raw)).readBytes() else raw).decodeToString()
        val request = Received(exchange.requestMethod, path, exchange.requestURI.query, body)
        received.add(request)
        val (status, answer) = when {
            request.method == "GET" && path.startsWith("/api/v1/configs/") ->
                200 to JSONObject(config.toMap()).toString()
            request.method == "POST" && path == "/api/v1/ad/load/single/gzip" ->
                200 to ad(JSONObject(body)).toString()
            request.method == "POST" && path == "/api/v1/ad/load/multiple" -> {
                val count = request.query?.substringAfter("count=")?.substringBefore('&')?.toInt() ?: 1
                val served = minOf(count, adsPerLoad ?: count)
                200 to JSONArray(List(served) { ad(JSONObject(body)) }).toString()
            }
            request.method == "POST" && path == "/api/v1/ad/events/gzip" -> 200 to "{}"
            request.method == "POST" && path == "/api/v1/callback/report/gzip" -> 200 to "{}"
            request.method == "GET" && path.startsWith("/callback/") -> {
                val calls = callbackCalls.getOrPut(path) { AtomicInteger() }.incrementAndGet()
                (if (calls > callbackFailures) 200 else 500) to ""
            }
            else -> 404 to "{}"
        }
        val bytes = answer.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** An ad for the load request: its id names the zone and type it was made for. */
    private fun ad(loadRequest: JSONObject): JSONObject {
        val request = loadRequest.getJSONObject("request")
        val type = request.getString("type")
        val id = "ad-${servedAds.incrementAndGet()}-$type-${request.getString("zoneId")}"
        return JSONObject()
            .put("suggestionId", id)
            .put("pages", JSONArray(pages.ifEmpty { listOf(page("p1", defaultElements(type))) }))
            .put("rewardPages", JSONArray(rewardPages))
            .put("callbacks", JSONArray(callbacks))
    }

    override fun close() = server.stop(0)

    companion object {
        /** A page showing [elements]; it is complete after [completeMillis] and never dismissed by time. */
        fun page(tag: String, elements: List<JSONObject>, completeMillis: Long = 0) = JSONObject()
            .put("tag", tag)
            .put("backgroundColor", "#000000")
            .put("dismissTime", JSONObject.NULL)
            .put("completeTime", JSONObject().put("type", "EXACT").put("delay", completeMillis))
            .put("elements", JSONArray(elements))

        /** An element of the given type, shown at once in both orientations, with its own fields. */
        fun element(type: String, tag: String, fields: Map<String, Any> = emptyMap()) = JSONObject(fields)
            .put("type", type)
            .put("tag", tag)
            .put("visibility", JSONObject().put("portrait", true).put("landscape", true))
            .put("appearTime", JSONObject().put("type", "EXACT").put("delay", 0))
            .put("hideTime", JSONObject.NULL)
            .put("mandatory", false)
            .apply { if (!has("onClick")) put("onClick", JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION")) }
            .apply { if (!has("size")) put("size", JSONObject()) }
            .apply { if (!has("position")) put("position", JSONObject()) }

        fun button(tag: String, text: String, onClick: JSONObject? = null) =
            element("Button", tag, mapOf("text" to text) + (onClick?.let { mapOf("onClick" to it) } ?: emptyMap()))

        fun image(tag: String, url: String) = element("Image", tag, mapOf("url" to url))

        fun external(url: String): JSONObject = JSONObject().put("type", "EXTERNAL").put("url", url)

        fun dismiss(): JSONObject = JSONObject().put("type", "INTERNAL").put("action", "DISMISS")

        /** A callback of the ad; CUSTOM ones are called after [delayMillis]. */
        fun callback(type: String, tag: String, url: String, tryCount: Int = 1, delayMillis: Long = 0) = JSONObject()
            .put("type", type).put("tag", tag).put("url", url).put("tryCount", tryCount)
            .put("successReport", true).put("failureReport", true)
            .apply { if (type == "CUSTOM") put("triggerTime", JSONObject().put("type", "EXACT").put("delay", delayMillis)) }

        /** What an ad of the type shows when the operator set no pages. */
        fun defaultElements(type: String): List<JSONObject> = when (type) {
            "NATIVE" -> listOf(
                button("NATIVE_AD_TITLE", "A title"),
                button("NATIVE_AD_DESCRIPTION", "A description"),
                button("NATIVE_AD_CTA", "Install", external("https://example.com/app")),
                image("NATIVE_AD_LOGO", "https://example.com/logo.png"),
                image("NATIVE_AD_MEDIA", "https://example.com/media.png")
            )
            else -> listOf(button("close", "Close", dismiss()))
        }
    }
}

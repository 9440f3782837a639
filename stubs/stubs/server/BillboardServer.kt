package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream

/**
 * Stand-in for the billboard ad network's servers, an ad service that can't be had here: a small
 * HTTP server on this machine that answers the serve routes (config and ad loads) and the event
 * routes (ad events and callback reports), and the callback urls of the ads it serves. Each ad is
 * built from the load request (its zone and type) with the pages, callbacks and reward pages the
 * operator set, and the small picture and sound files its ads show; what the SDK posts is kept,
 * gzipped bodies decoded, so a test can read it.
 */
class BillboardServer : AutoCloseable {
    class Received(val method: String, val path: String, val query: String?, val body: String, val atMillis: Long = System.currentTimeMillis(), val encoding: String? = null)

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

    /** The url of a small picture the server serves, and of a sound [seconds] long that its videos play. */
    val imageUrl: String get() = "${baseUrl}media/image.png"
    fun videoUrl(seconds: Int) = "${baseUrl}media/video-$seconds.wav"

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
        val request = Received(exchange.requestMethod, path, exchange.requestURI.query, body, encoding = exchange.requestHeaders.getFirst("Content-Encoding"))
        received.add(request)
        val media = when {
            path == "/media/image.png" -> png(8, 8)
            path.startsWith("/media/video-") -> wav(path.removePrefix("/media/video-").removeSuffix(".wav").toInt())
            else -> null
        }
        media?.let { bytes ->
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
            return
        }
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
        /** A [width] x [height] picture in one colour, written as a PNG file. */
        fun png(width: Int, height: Int): ByteArray {
            fun chunk(type: String, data: ByteArray) = ByteArrayOutputStream().apply {
                val typed = type.toByteArray() + data
                write(ByteBuffer.allocate(4).putInt(data.size).array())
                write(typed)
                write(ByteBuffer.allocate(4).putInt(CRC32().apply { update(typed) }.value.toInt()).array())
            }.toByteArray()
            val header = ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array()
            val row = byteArrayOf(0) + ByteArray(width * 3) { if (it % 3 == 2) 0xcc.toByte() else 0x33 }
            val pixels = ByteArrayOutputStream().also { out -> DeflaterOutputStream(out).use { z -> repeat(height) { z.write(row) } } }
            return byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10) +
                chunk("IHDR", header) + chunk("IDAT", pixels.toByteArray()) + chunk("IEND", ByteArray(0))
        }

        /** [seconds] of silence as 8 kHz mono 16-bit PCM in a WAV file. */
        fun wav(seconds: Int): ByteArray {
            val data = 8000 * 2 * seconds
            return ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(data).array()
        }

        /** A page showing [elements]; it is complete after [completeMillis] and never dismissed by time. */
        fun page(tag: String, elements: List<JSONObject>, completeMillis: Long = 0) = JSONObject()
            .put("tag", tag)
            .put("backgroundColor", "#000000")
            .put("dismissTime", JSONObject.NULL)
            .put("completeTime", after(completeMillis))
            .put("elements", JSONArray(elements))

        /**
         * An element of the given type, shown at once in both orientations and optional unless its
         * own fields say otherwise.
         */
        fun element(type: String, tag: String, fields: Map<String, Any> = emptyMap()) = JSONObject(fields)
            .put("type", type)
            .put("tag", tag)
            .apply { if (!has("visibility")) put("visibility", JSONObject().put("portrait", true).put("landscape", true)) }
            .apply { if (!has("appearTime")) put("appearTime", after(0)) }
            .apply { if (!has("hideTime")) put("hideTime", JSONObject.NULL) }
            .apply { if (!has("mandatory")) put("mandatory", false) }
            .apply { if (!has("onClick")) put("onClick", JSONObject().put("type", "INTERNAL").put("action", "NO_ACTION")) }
            .apply { if (!has("size")) put("size", JSONObject()) }
            .apply { if (!has("position")) put("position", JSONObject()) }

        fun button(tag: String, text: String, onClick: JSONObject? = null) =
            element("Button", tag, mapOf("text" to text) + (onClick?.let { mapOf("onClick" to it) } ?: emptyMap()))

        fun image(tag: String, url: String) = element("Image", tag, mapOf("url" to url))

        /** A trigger [delayMillis] after the element's page is drawn. */
        fun after(delayMillis: Long): JSONObject = JSONObject().put("type", "EXACT").put("delay", delayMillis)

        /** A size in each orientation: an Int is exact dp, a Double a share of the page, null fills the constraints. */
        fun size(portrait: Pair<Number?, Number?>, landscape: Pair<Number?, Number?> = portrait): JSONObject {
            fun dimension(value: Number?) = when (value) {
                null -> null
                is Double -> JSONObject().put("type", "PERCENTAGE").put("amount", value)
                else -> JSONObject().put("type", "EXACT").put("amount", value)
            }
            fun orientation(size: Pair<Number?, Number?>) = JSONObject().putOpt("width", dimension(size.first)).putOpt("height", dimension(size.second))
            return JSONObject().put("portrait", orientation(portrait)).put("landscape", orientation(landscape))
        }

        /** A position in both orientations whose [sides] ("start", "end", "top", "bottom") are tied to (element tag or "PAGE", its side, margin dp). */
        fun position(vararg sides: Pair<String, Triple<String, String, Int>>): JSONObject {
            fun orientation() = JSONObject().apply {
                sides.forEach { (side, target) -> put(side, JSONObject().put("elementTag", target.first).put("elementSide", target.second).put("margin", target.third)) }
            }
            return JSONObject().put("portrait", orientation()).put("landscape", orientation())
        }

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

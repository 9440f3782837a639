package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the error-reporting server, which can't be had here: a small HTTP server on this
 * machine that takes envelopes at /api/{projectNumber}/envelope/, reads them as the format lays
 * them out (a header line, then for each item a header line and its payload, of the header's
 * length when it gives one) and keeps every envelope it received so a test can read it.
 */
class SentryServer : AutoCloseable {
    class Item(val header: JSONObject, val payload: String)
    class Envelope(val projectNumber: String, val header: JSONObject, val items: List<Item>) {
        /** The event items' payloads. */
        val events: List<JSONObject> get() = items.filter { it.header.optString("type") == "event" }.map { JSONObject(it.payload) }
    }

    val received = CopyOnWriteArrayList<Envelope>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { exchange -> exchange.use { answer(it) } }
        start()
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /** Every event received so far, in order. */
    val events: List<JSONObject> get() = received.flatMap { it.events }

    private fun answer(exchange: HttpExchange) {
        // No authentication is checked: any project number and any key are taken, unlike Sentry,
        // which refuses an envelope that carries no valid DSN key.
        val match = Regex("/api/(\\d+)/envelope/?").matchEntire(exchange.requestURI.path)
        val (status, body) = when {
            match == null || exchange.requestMethod != "POST" -> 404 to "{}"
            else -> runCatching { read(match.groupValues[1], exchange.requestBody.readBytes()) }.fold(
                { received.add(it); 200 to JSONObject().put("id", it.header.optString("event_id")).toString() },
                { 400 to JSONObject().put("detail", "invalid envelope: ${it.message}").toString() }
            )
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun read(projectNumber: String, body: ByteArray): Envelope {
        val input = ByteArrayInputStream(body)
        val header = JSONObject(input.readLine() ?: error("no header"))
        val items = mutableListOf<Item>()
        while (true) {
            val itemHeader = JSONObject(input.readLine()?.takeIf { it.isNotEmpty() } ?: break)
            val payload = if (itemHeader.has("length")) {
                val length = itemHeader.getInt("length")
                input.readNBytes(length).also { check(it.size == length) { "payload shorter than its length" } }
                    .decodeToString().also { input.readLine() }
            } else input.readLine() ?: error("no payload")
            items.add(Item(itemHeader, payload))
        }
        check(items.isNotEmpty()) { "no items" }
        return Envelope(projectNumber, header, items)
    }

    /** One line without its newline, or null at the end of the input. */
    private fun InputStream.readLine(): String? {
        val line = ByteArrayOutputStream()
        while (true) {
            when (val b = read()) {
                -1 -> return if (line.size() == 0) null else line.toString(Charsets.UTF_8)
                '\n'.code -> return line.toString(Charsets.UTF_8)
                else -> line.write(b)
            }
        }
    }

    override fun close() = server.stop(0)
}

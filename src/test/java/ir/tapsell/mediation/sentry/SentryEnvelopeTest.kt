/*
 * Starts the SDK with a stub Sentry server as its base URL and project 42, logs one WTF item with
 * a two-level exception, and parses the envelope the server receives. The checks cover the project
 * in the path, the DSN and event id in the header, the message text, the level, the order of the
 * error chain and the last stack frame.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SentryServer

/**
 * The envelope: posted to the configured project, its header naming the event and the DSN built from
 * the base URL (public key as user info), the item's length in bytes, the error chain innermost first.
 */
@RunWith(RobolectricTestRunner::class)
class SentryEnvelopeTest {
    @Test
    fun envelopeFollowsFormat() {
        val server = SentryServer()
        // Adds "pubkey@" as the URL's user info, which is where the DSN carries the public key.
        val baseUrl = server.baseUrl.replace("http://", "http://pubkey@")
        Host.start(mapOf("sentryBaseUrl" to baseUrl, "sentryProjectNumber" to 42))
        Host.waitUntil("the SDK has started") { Host.logged("Tapsell initialization completed") }

        // The accented and Arabic letters take more than one UTF-8 byte each, so an item length
        // counted in characters would not match the body.
        val message = "Paiement échoué — خطا"
        Tlog.wtf(Tag("Test"), message, RuntimeException("outer", IllegalArgumentException("inner")))

        Host.waitUntil("the envelope was received") { server.events.isNotEmpty() }
        val envelope = server.received.single()
        val event = envelope.events.single()
        assertEquals("42", envelope.projectNumber)
        // The DSN is the base URL with the project number appended.
        assertEquals("${baseUrl}42", envelope.header.getString("dsn"))
        assertEquals(event.getString("event_id"), envelope.header.getString("event_id"))
        assertEquals(message, event.getJSONObject("message").getString("formatted"))
        // A WTF item is sent at the "fatal" level.
        assertEquals("fatal", event.getString("level"))
        val errors = event.getJSONObject("exception").getJSONArray("values")
        assertEquals(listOf("inner", "outer"), (0 until errors.length()).map { errors.getJSONObject(it).getString("value") })
        val frames = errors.getJSONObject(1).getJSONObject("stacktrace").getJSONArray("frames")
        // Frames run outermost first, so the last one is this test method, where the exception was
        // created.
        assertEquals("envelopeFollowsFormat", frames.getJSONObject(frames.length() - 1).getString("function"))
    }
}

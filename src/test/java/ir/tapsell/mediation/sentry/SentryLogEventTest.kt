/*
 * Starts the SDK against a stub Sentry server with sentryLogLevel ERROR, logs one error with an
 * exception and one data pair, and checks the event that arrives: project, level, extra data and
 * exception value.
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

/** From the start, an error logged at the configured level reaches the envelope receiver as an event. */
@RunWith(RobolectricTestRunner::class)
class SentryLogEventTest {
    @Test
    fun loggedErrorBecomesEvent() {
        val server = SentryServer()
        Host.start(mapOf("sentryBaseUrl" to server.baseUrl, "sentryLogLevel" to "ERROR"))
        Host.waitUntil("the SDK has started") { Host.logged("Tapsell initialization completed") }

        // The trailing pair is the item's data; it arrives under the event's "extra" as Zone = z1.
        Tlog.error(Tag("Test"), "Ad failed to load", IllegalStateException("no fill"), "Zone" to "z1")

        // The SDK may send other events to the same server, so envelopes are picked out by this
        // message.
        val received = { server.received.filter { it.events.any { e -> e.getJSONObject("message").getString("formatted") == "Ad failed to load" } } }
        Host.waitUntil("the event was received") { received().isNotEmpty() }
        val envelope = received().single()
        val event = envelope.events.single()
        // No sentryProjectNumber is given here, so 190 is the project number the SDK posts to.
        assertEquals("190", envelope.projectNumber)
        assertEquals("error", event.getString("level"))
        assertEquals("z1", event.getJSONObject("extra").getString("Zone"))
        assertEquals("no fill", event.getJSONObject("exception").getJSONArray("values").getJSONObject(0).getString("value"))
    }
}

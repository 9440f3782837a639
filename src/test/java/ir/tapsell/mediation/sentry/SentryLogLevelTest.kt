/*
 * Starts the SDK against a stub Sentry server with threshold ERROR, logs items with various levels
 * and marks, and changes the config between items. It then checks that exactly the expected set of
 * (message, level) pairs arrived.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SentryServer

/**
 * Which log items become events: those at or above sentryLogLevel unless marked doNotReportToSentry,
 * those marked reportToSentry at any level, and none while sentryLoggingEnabled is off.
 */
@RunWith(RobolectricTestRunner::class)
class SentryLogLevelTest {
    private val tag = Tag("Test")

    @Test
    fun levelThresholdAndMarks() {
        val server = SentryServer()
        Host.start(mapOf("sentryBaseUrl" to server.baseUrl, "sentryLogLevel" to "ERROR"))
        Host.waitUntil("the SDK has started") { Host.logged("Tapsell initialization completed") }
        val messages = { server.events.map { it.getJSONObject("message").getString("formatted") to it.getString("level") }.toSet() }

        // WARN is below ERROR, so this item is not sent.
        Tlog.warn(tag, "warn below the level")
        // This one is at ERROR, but the mark keeps it from being sent.
        Tlog.error.message("error not reported").withTag(tag).doNotReportToSentry().log()
        Tlog.info.message("info reported").withTag(tag).reportToSentry().log()
        // Carrying both marks, the item is still sent, at level "warning".
        Tlog.warn.message("both marks").withTag(tag).doNotReportToSentry().reportToSentry().log()
        Tlog.error(tag, "error at the level")
        val config = TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellConfig()
        // While Sentry logging is off, even a WTF item is dropped.
        config.updateConfig(mapOf("sentryLoggingEnabled" to false))
        Tlog.wtf(tag, "wtf while disabled")
        // Re-enabled with the threshold lowered to WARN, so the next warning is sent.
        config.updateConfig(mapOf("sentryLoggingEnabled" to true, "sentryLogLevel" to "WARN"))
        Tlog.warn(tag, "warn at the new level")

        val expected = setOf("info reported" to "info", "both marks" to "warning", "error at the level" to "error", "warn at the new level" to "warning")
        Host.waitUntil("the reported items were received") { messages().containsAll(expected) }
        // Gives events that should not be sent time to arrive, so the exact comparison below would
        // catch them.
        Thread.sleep(300)
        assertEquals(expected, messages())
    }
}

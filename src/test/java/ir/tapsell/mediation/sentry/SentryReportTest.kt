/*
 * Starts the SDK against a stub Sentry server and registers two data providers on the Sentry
 * component. It then waits for the periodic task's "Sentry report" event and reads the providers'
 * values from its extra data, one flat and one nested.
 */
package ir.tapsell.mediation.sentry

import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.report.SentryDataProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SentryServer

/**
 * From the start, the periodic report task sends what the registered data providers report (the
 * test's own keys: the SDK's providers report under theirs).
 */
@RunWith(RobolectricTestRunner::class)
class SentryReportTest {
    @Test
    fun reportSendsProvidersData() {
        val server = SentryServer()
        Host.start(mapOf("sentryBaseUrl" to server.baseUrl))
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)!!.sentry()
        // Registered after the start; the wait below relies on the periodic task running after
        // both registrations.
        sentry.registerDataProvider(object : SentryDataProvider {
            override fun provideData() = mapOf("Test Count" to 3)
        })
        sentry.registerDataProvider(object : SentryDataProvider {
            override fun provideData() = mapOf("Test Storage" to mapOf("Fill" to 2))
        })

        Host.waitUntil("the report was received") { server.events.any { it.getJSONObject("message").getString("formatted") == "Sentry report" } }
        // `single` also checks that exactly one report event was sent.
        val extra = server.events.single { it.getJSONObject("message").getString("formatted") == "Sentry report" }.getJSONObject("extra")
        assertEquals(3, extra.getInt("Test Count"))
        // A nested map from a provider arrives as a nested JSON object.
        assertEquals(2, extra.getJSONObject("Test Storage").getInt("Fill"))
    }
}

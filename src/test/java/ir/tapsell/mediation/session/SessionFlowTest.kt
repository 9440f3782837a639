/*
 * Starts the SDK with a 1000 ms endSessionTriggerTime and a stub Sentry server, then resumes and
 * pauses one activity. The session flow is stored in core storage under "user_session_flow", with
 * the screen's name and its foreground duration. The session number is kept under
 * "user_session_number". After the app has been in the background long enough, the session stop
 * carries that same flow and duration. The test then runs the Sentry report task directly to read
 * the session count.
 */
package ir.tapsell.mediation.session

import android.app.Activity
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.session.di.SessionComponent
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.SentryServer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * From the start, an activity resumed then paused starts a session, stores its flow, and ends
 * the session with that flow once the app stays in the background; the Sentry report counts it.
 */
@RunWith(RobolectricTestRunner::class)
class SessionFlowTest {
    class MainScreen : Activity()

    @Test
    fun resumedThenPausedActivityEndsASessionWithItsFlow() {
        val sentryServer = SentryServer()
        Host.start(mapOf("endSessionTriggerTime" to 1000L, "sentryBaseUrl" to sentryServer.baseUrl))
        Host.waitUntil("the SDK has started") { Host.logged("Tapsell initialization completed") }
        val session = TapsellInternals.getComponent(SessionComponent::class.java)!!.session()
        val starts = CopyOnWriteArrayList<SessionStart>()
        val stops = CopyOnWriteArrayList<SessionStop>()
        session.onSessionStarted().subscribe(onError = {}) { starts.add(it) }
        session.onSessionStopped().subscribe(onError = {}) { stops.add(it) }

        val screen = Robolectric.buildActivity(MainScreen::class.java).setup()
        Host.waitUntil("a session has started") { starts.isNotEmpty() }
        /**
         * Keeps the screen in the foreground for at least 200 ms, so the stored duration is
         * bounded below.
         */
        Thread.sleep(200)
        screen.pause()

        val storage = TapsellInternals.getComponent(CoreComponent::class.java)!!.tapsellStorage()
        fun stored() = JSONArray(storage.getString("user_session_flow", "[]")).optJSONObject(0)
        /**
         * The duration is 0 until the pause records it, so the wait is for a positive value.
         */
        Host.waitUntil("the flow is stored with its duration") { (stored()?.getLong("duration") ?: 0) > 0 }
        val stored = stored()!!
        assertEquals("MainScreen", stored.getString("name"))
        assertTrue(stored.getLong("duration") >= 200)
        /**
         * The first session is number 0.
         */
        assertEquals(0, storage.getInt("user_session_number", -1))

        Host.waitUntil("the session has ended") { stops.isNotEmpty() }
        /**
         * The stop repeats the start's id, the session number, the flow and the stored duration.
         */
        assertEquals(SessionStop(starts.single().sessionId, 0, listOf("MainScreen"), stored.getLong("duration")), stops.single())

        /**
         * Running the report task directly avoids waiting for its periodic schedule; the last
         * event received is this report.
         */
        TapsellInternals.getComponent(SentryComponent::class.java)!!.reportHandler().report().execute()
        assertEquals(1, sentryServer.events.last().getJSONObject("extra").getInt("Session Count"))
    }
}

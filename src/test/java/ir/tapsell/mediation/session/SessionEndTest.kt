/*
 * Starts the SDK with a 1500 ms endSessionTriggerTime and records session starts and stops. It
 * moves between two activities and checks that the end-detector work
 * "tapsell_session_end_detector" is cancelled on return. After the app stays in the background the
 * session ends, and the next resume starts a new session.
 */
package ir.tapsell.mediation.session

import android.app.Activity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.session.di.SessionComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Coming back before endSessionTriggerTime keeps the session going; staying away that long ends
 * it, and the next resume starts the next session.
 */
@RunWith(RobolectricTestRunner::class)
class SessionEndTest {
    /**
     * Two activity classes, because the flow records each screen by its simple class name.
     */
    class MainScreen : Activity()
    class DetailScreen : Activity()

    @Test
    fun sessionEndsOnlyAfterTheTriggerTimeInTheBackground() {
        Host.start(mapOf("endSessionTriggerTime" to 1500L))
        Host.waitUntil("the SDK has started") { Host.logged("Tapsell initialization completed") }
        val session = TapsellInternals.getComponent(SessionComponent::class.java)!!.session()
        val starts = CopyOnWriteArrayList<SessionStart>()
        val stops = CopyOnWriteArrayList<SessionStop>()
        session.onSessionStarted().subscribe(onError = {}) { starts.add(it) }
        session.onSessionStopped().subscribe(onError = {}) { stops.add(it) }

        val main = Robolectric.buildActivity(MainScreen::class.java).setup()
        Host.waitUntil("a session has started") { starts.isNotEmpty() }
        /**
         * Pausing main and then resuming detail is a brief trip away; the resume should cancel the
         * pending end.
         */
        main.pause()
        val detail = Robolectric.buildActivity(DetailScreen::class.java).setup()
        val returnedAt = System.currentTimeMillis()
        val endTask = WorkManager.getInstance(Host.context)
        Host.waitUntil("the session end is cancelled") {
            endTask.getWorkInfosForUniqueWork("tapsell_session_end_detector").get().singleOrNull()?.state == WorkInfo.State.CANCELLED
        }
        /**
         * Waits twice the trigger time after the return, so an end that was not cancelled would
         * have had time to fire.
         */
        Host.waitUntil("twice the trigger time has passed") { System.currentTimeMillis() - returnedAt > 3000 }
        assertTrue("ended while in the foreground", stops.isEmpty())

        detail.pause()
        val pausedAt = System.currentTimeMillis()
        Host.waitUntil("the session has ended") { stops.isNotEmpty() }
        /**
         * The session ends no earlier than the 1500 ms trigger time after the last pause.
         */
        assertTrue(System.currentTimeMillis() - pausedAt >= 1500)
        /**
         * The flow lists the screens in the order they were resumed.
         */
        assertEquals(listOf("MainScreen", "DetailScreen"), stops.single().activityFlow)

        main.resume()
        Host.waitUntil("the next session has started") { starts.size == 2 }
        /**
         * Session numbers start at 0, so the second session is 1 and gets a new id.
         */
        assertEquals(1, starts[1].sessionNum)
        assertNotEquals(starts[0].sessionId, starts[1].sessionId)
    }
}

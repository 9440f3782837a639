/*
 * Background work that decides whether a user session has ended. After injecting its dependencies
 * it checks the foreground flag. If the app is not in the foreground, it logs the session,
 * publishes a SessionStop event, clears the activity flow and marks the next session as new. It
 * reports success in both cases.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.session.SessionStop
import ir.tapsell.mediation.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.SessionProvider
import ir.tapsell.mediation.session.internal.SessionTags
import ir.tapsell.mediation.session.lifecycle.AppState

import javax.inject.Inject

class SessionEndDetectorTask(
    context: Context, workerParameters: WorkerParameters
) : BasicTapsellTask("sessionEndDetector", context, workerParameters) {

    @Inject internal lateinit var sessionProvider: SessionProvider
    @Inject internal lateinit var appState: AppState

    override fun perform(result: TaskResult) {
        // Fills the lateinit fields; they are read just below, so this must run first.
        injectSessionComponent()
        if (!appState.onForeground) {
            Tlog.trace(
                SessionTags.sessionTag, "User session ended",
                "Id" to sessionProvider.sessionIdProvider.sessionId,
                "Num" to sessionProvider.sessionIdProvider.sessionNumber,
                "Flow" to sessionProvider.sessionFlow.map { it.name }
            )
            // Built before the flow is cleared; duration is the sum of each entry's duration, e.g.
            // entries of 3 and 4 give 7.
            sessionProvider.sessionStopRelay.accept(
                SessionStop(
                    sessionId = sessionProvider.sessionIdProvider.sessionId,
                    sessionNum = sessionProvider.sessionIdProvider.sessionNumber,
                    activityFlow = sessionProvider.sessionFlow.map { it.name },
                    duration = sessionProvider.sessionFlow.sumOf { it.duration }
                )
            )
            sessionProvider.sessionFlow.clear()
            sessionProvider.sessionIdProvider.newSession = true
        }
        result.success()
    }

    private fun injectSessionComponent() {
        // A missing session component throws instead of leaving the fields uninitialized.
        TapsellInternals.getComponent(SessionComponent::class.java)?.inject(this)
            ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
    }
}

/*
 * Records an activity resume in the session flow by name, then sends true on the session-start
 * relay. An empty flow starts a session: the activity is appended and a SessionStart is sent on
 * the resume relay. A name that differs from the last entry appends a new entry, and the same name
 * only restarts that entry's timer.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.SessionStart

internal class OnActivityResumed(
    private val sessionProvider: SessionProvider
) : (String) -> Unit {
    override fun invoke(activityName: String) {
        if (sessionProvider.sessionFlow.isEmpty()) {
            sessionProvider.sessionFlow.add(
                SessionActivity(
                    activityName, now(), now(), 0L
                )
            )
            Tlog.trace(
                SessionTags.sessionTag,
                "Added a new activity to session",
                "Session" to sessionProvider.sessionFlow
            )
            sessionProvider.sessionIdProvider.let { idP ->
                if (idP.newSession) {
                    idP.sessionId = IdGenerator.generateId()
                    idP.sessionNumber += 1
                    idP.newSession = false
                }
                sessionProvider.sessionResumeRelay.accept(
                    SessionStart(idP.sessionId, idP.sessionNumber)
                )
            }
        } else if (sessionProvider.sessionFlow.last().name != activityName) {
            sessionProvider.sessionFlow.add(
                SessionActivity(
                    activityName, now(), now(), 0L
                )
            )
            Tlog.trace(
                SessionTags.sessionTag,
                "Added a new activity to session",
                "Session" to sessionProvider.sessionFlow
            )
        } else if (sessionProvider.sessionFlow.last().name == activityName) {
            sessionProvider.sessionFlow.last().startTime = now()
            sessionProvider.sessionFlow.save()
        }
        Tlog.trace(
            SessionTags.sessionTag,
            "SessionFlow was updated due to activity resume",
            "Session Id" to sessionProvider.sessionIdProvider.sessionId,
            "Session Num" to sessionProvider.sessionIdProvider.sessionNumber,
            "Last Activity" to sessionProvider.sessionFlow.last()
        )
        sessionProvider.sessionStartRelay.accept(true)
    }
}

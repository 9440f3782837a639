/*
 * Handles an activity pause by the activity's name. It adds the time since the last entry started
 * to that entry's duration, saves the flow and sends false on the session-start relay. It throws
 * SessionException when the flow is empty or when its last entry names another activity, so the
 * error handler receives the mismatch.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.session.SessionException

internal class OnActivityPaused(
    private val sessionProvider: SessionProvider
) : (String) -> Unit {
    override fun invoke(activityName: String) {
        if (sessionProvider.sessionFlow.isEmpty()) {
            throw SessionException(
                "SessionFlow is empty",
                "Activity Name" to activityName
            )
        } else if (sessionProvider.sessionFlow.last().name != activityName) {
            throw SessionException(
                "Wrong value as last seen activity in sessionFlow",
                "Expected" to activityName,
                "Actual" to sessionProvider.sessionFlow.last().name
            )
        } else {
            // For example, a startTime of 10:00:00 and a pause at 10:00:05 add 5000 ms. Because a
            // resume of the same name only resets startTime, the durations add up over repeated
            // resume and pause cycles.
            sessionProvider.sessionFlow.last().duration +=
                (now() - sessionProvider.sessionFlow.last().startTime).toMillis()
            sessionProvider.sessionFlow.save()
            Tlog.trace(
                SessionTags.sessionTag,
                "Activity duration was updated in the sessionFlow",
                "Session Id" to sessionProvider.sessionIdProvider.sessionId,
                "Session Num" to sessionProvider.sessionIdProvider.sessionNumber,
                "Activity" to sessionProvider.sessionFlow.last().name,
                "Duration" to sessionProvider.sessionFlow.last().duration
            )
            sessionProvider.sessionStartRelay.accept(false)
        }
    }
}

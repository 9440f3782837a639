/*
 * Error handler for a failed resume update. It logs the error with the current session id and
 * number, then still sends true on the session-start relay so the resume is signalled anyway.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class OnActivityResumedError(
    private val sessionProvider: SessionProvider
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error(
            SessionTags.sessionTag,
            "Error trying to update session flow on activity resume",
            e,
            "Session Id" to sessionProvider.sessionIdProvider.sessionId,
            "Session Num" to sessionProvider.sessionIdProvider.sessionNumber
        )
        sessionProvider.sessionStartRelay.accept(true)
    }
}

/*
 * Error handler for a failed pause update. It logs the error with the session id and number, plus
 * the non-null pairs that a SessionException carries. It then still sends false on the
 * session-start relay, so the pause is signalled even when the duration update failed.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.session.SessionException

internal class OnActivityPausedError(
    private val sessionProvider: SessionProvider
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val details = mutableListOf<Pair<String, Any?>>(
            "Session Id" to sessionProvider.sessionIdProvider.sessionId,
            "Session Num" to sessionProvider.sessionIdProvider.sessionNumber
        )
        if (e is SessionException) {
            e.data.let {
                details.addAll(it.filterNotNull())
            }
        }
        Tlog.error(
            SessionTags.sessionTag,
            "Error trying to update activity duration in sessionFlow",
            e,
            *details.toTypedArray()
        )
        sessionProvider.sessionStartRelay.accept(false)
    }
}

/*
 * Gives callers the session provider's relays to observe: onSessionStarted returns its resume
 * relay and onSessionStopped its stop relay.
 */
package ir.tapsell.mediation.session

import ir.tapsell.mediation.core.utils.common.rx.Relay
import ir.tapsell.mediation.session.internal.SessionProvider

class Session(private val sessionProvider: SessionProvider){

    fun onSessionStarted(): Relay<SessionStart> {
        return sessionProvider.sessionResumeRelay
    }

    fun onSessionStopped(): Relay<SessionStop> {
        return sessionProvider.sessionStopRelay
    }

}

/*
 * Callback given each new session id the tracker emits.
 */
package ir.dorravo.analytics

interface SessionIdListener {
    fun onSessionIdChanged(sessionId: String)
}

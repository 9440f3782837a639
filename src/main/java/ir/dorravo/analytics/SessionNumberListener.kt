/*
 * Callback given each session number, starting at one and rising per session.
 */
package ir.dorravo.analytics

interface SessionNumberListener {
    fun onSessionNumberChanged(sessionNumber: Int)
}

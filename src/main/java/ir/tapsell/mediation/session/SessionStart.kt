/*
 * Identifies a started session by its id and session number.
 */
package ir.tapsell.mediation.session

data class SessionStart(
    val sessionId: String,
    val sessionNum: Int
)

/*
 * Summary of a finished session: its id, number, activity flow and duration.
 */
package ir.tapsell.mediation.session

data class SessionStop(
    val sessionId: String,
    val sessionNum: Int,
    val activityFlow: List<String>,
    val duration: Long
)

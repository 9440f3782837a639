/*
 * Holds session identity. Only the number is kept in storage, with a default of -1, while the id
 * and the new-session flag live in memory.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.internal.TapsellStorage

class SessionIdProvider(
    tapsellStorage: TapsellStorage
) {
    var sessionNumber: Int by tapsellStorage.storedInt(
        "user_session_number",
        -1
    )
    var sessionId = ""
    var newSession = true
}

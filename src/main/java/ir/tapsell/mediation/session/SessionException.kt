package ir.tapsell.mediation.session

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * A general exception thrown by session components.
 */
class SessionException(message: String, vararg val data: Pair<String, Any?>) : TapsellException(message)

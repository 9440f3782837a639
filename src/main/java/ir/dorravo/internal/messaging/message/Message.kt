package ir.dorravo.internal.messaging.message

import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

/**
 * A message for the analytics server. Each one gets a new id and the time it was made; the type
 * names its kind, and the adapters restore all four when a message is read back.
 */
abstract class Message(var type: String) {
    /**
     * The store keys each saved copy by this id, so ids must not repeat.
     */
    var id: String = IdGenerator.generateId()
    /**
     * The time the message was made, not the time it is sent.
     */
    var time: Time = now()
    var signature: String? = null
}

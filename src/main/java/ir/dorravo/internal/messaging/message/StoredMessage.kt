package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.messaging.SendPriority

/**
 * A message waiting to be sent, kept with the priority it was sent with so that a restart can
 * schedule it the same way.
 */
class StoredMessage(val message: Message, val sendPriority: SendPriority)

package ir.dorravo.notification.sender

import ir.dorravo.internal.messaging.message.MessageCourier

/**
 * Sends the notification part's reports to the analytics server.
 */
internal class MessageSender(val courier: MessageCourier)

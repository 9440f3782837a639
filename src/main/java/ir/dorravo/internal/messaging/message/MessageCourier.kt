package ir.dorravo.internal.messaging.message

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.messaging.ParcelManager

/**
 * Takes each new message into the store and tells the parcel manager how soon it wants to go.
 */
class MessageCourier internal constructor(
    private val messageStore: MessageStore,
    private val parcelManager: ParcelManager,
) {
    fun newMessage(message: Message, sendPriority: SendPriority) {
        // The message is stored before the parcel manager hears of it, so a parcel it schedules
        // can find the message.
        messageStore.add(StoredMessage(message, sendPriority))
        parcelManager.messageRelay.accept(ParcelManager.PriorityEvent(sendPriority))
    }
}

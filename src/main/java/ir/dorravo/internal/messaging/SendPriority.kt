package ir.dorravo.internal.messaging

/**
 * How soon a message asks to be sent, least urgent first: IMMEDIATE schedules a parcel at once,
 * SOON after a quiet period, BUFFER every so many messages, and WHENEVER rides along with the
 * next parcel another message brings about.
 */
enum class SendPriority {
    /**
     * A stored message keeps its priority, so a restart schedules it the same way.
     */
    WHENEVER,
    BUFFER,
    SOON,
    IMMEDIATE,
}

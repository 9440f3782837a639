package ir.dorravo.internal.messaging.message

/**
 * A message the SDK itself raises; all share one type and differ by the event name.
 */
open class SystemEvent(var event: String) : Message(TYPE) {
    /**
     * When read back, the event name picks the class, not this shared type.
     */
    companion object {
        const val TYPE = "systemEvent"
    }
}

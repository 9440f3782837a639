package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.Message

/**
 * Changes to what is known of the user: the SDK's own attributes, the app's custom ones, and the
 * channels the user allows.
 */
class UserAttributes(
    val attributes: Map<String, Any?> = emptyMap(),
    val customAttributes: Map<String, Any?> = emptyMap(),
    val channels: Map<MessageChannel, Boolean> = emptyMap(),
) : Message(TYPE) {
    /**
     * Stored messages are read back by this TYPE; each message carries only the keys that changed.
     */
    companion object {
        const val TYPE = "userAttributes"
    }
}

package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.Message

/**
 * A custom event the app tracks, named by the slug defined for it on the panel or by a name the
 * app makes up.
 */
class Action(
    val slug: String?,
    val customName: String?,
    val attributes: Map<String, Any?>,
) : Message(TYPE) {
    /**
     * Restoring looks up the class by TYPE, so changing it leaves stored events unreadable.
     */
    companion object {
        const val TYPE = "event"
    }
}

package ir.dorravo.analytics.messaging

import ir.dorravo.internal.messaging.message.Message

/**
 * A revenue the app tracks, named like a custom event.
 */
class Revenue(
    val slug: String?,
    val customName: String?,
    val revenue: Double,
    val currency: RevenueCurrency,
) : Message(TYPE) {
    /**
     * Stored revenues are read back by this TYPE, so it must not change.
     */
    companion object {
        const val TYPE = "revenue"
    }
}

package ir.dorravo.analytics.sender

import ir.dorravo.analytics.isAnalyticsEnabled
import ir.dorravo.analytics.messaging.Identify
import ir.dorravo.analytics.messaging.MessageChannel
import ir.dorravo.analytics.messaging.UserAttributes
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.MessageCourier
import ir.tapsell.mediation.core.internal.CoreConfig

/**
 * Sends what the app tells about its user. Attributes and channels wait until enough messages
 * gather; the custom id goes after a quiet period and the push token at once, since push
 * delivery needs it. Nothing is sent when analytics is disabled in config.
 */
class UserInfoSender(val courier: MessageCourier, val config: CoreConfig) {

    /**
     * Each call sends one key on its own; setting a key twice sends two messages.
     */
    fun setAttribute(key: String, value: Any?) =
        send(UserAttributes(attributes = mapOf(key to value)), SendPriority.BUFFER)

    fun setCustomAttribute(key: String, value: Any) =
        send(UserAttributes(customAttributes = mapOf(key to value)), SendPriority.BUFFER)

    fun setChannel(channel: MessageChannel, enabled: Boolean) =
        send(UserAttributes(channels = mapOf(channel to enabled)), SendPriority.BUFFER)

    /**
     * The only attribute sent with IMMEDIATE priority.
     */
    fun setFcmToken(fcmToken: String) =
        send(UserAttributes(attributes = mapOf("fcmToken" to fcmToken)), SendPriority.IMMEDIATE)

    /**
     * An empty id tells the server the custom id was deleted.
     */
    fun setUserCustomId(customId: String) =
        send(Identify(customId), SendPriority.SOON)

    private fun send(message: Message, sendPriority: SendPriority) {
        // Config is read on every send, so a change applies to the next message. A message sent
        // while disabled is dropped, not kept for later.
        if (config.isAnalyticsEnabled()) {
            courier.newMessage(message, sendPriority)
        }
    }
}

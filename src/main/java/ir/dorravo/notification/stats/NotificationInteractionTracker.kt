package ir.dorravo.notification.stats

import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.PersistedMap
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.notification.sender.MessageSender
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.push.InteractionStats
import ir.dorravo.notification.push.NotificationButtonData
import ir.dorravo.notification.push.NotificationData
import ir.dorravo.notification.push.NotificationInteractionException
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

internal class NotificationInteractionTracker constructor(
    private val messageSender: MessageSender,
    private val notificationSettings: NotificationSettings,
    storage: TapsellStorage,
    private val notificationStorage: NotificationStorage,
) {
    companion object {
        /**
         * Interaction entries are stored with a seven-day retention.
         */
        val retention: Time = days(7L)
    }

    private val interactions: PersistedMap<InteractionStats> = storage.createStoredMap(
        "notification_interactions",
        InteractionStats::class.java,
        InteractionStats.Adapter(),
        retention
    )


    /**
     * Button ids pair with buttons by index, so ids needs at least one entry per button.
     */
    fun toNotificationData(notification: NotificationMessage): NotificationData {
        val ids = getNotificationButtonIds(notification.buttons)
        return NotificationData(
            notification.messageId,
            notification.title,
            notification.content,
            notification.bigTitle,
            notification.bigContent,
            notification.imageUrl,
            notification.iconUrl,
            notification.bigIconUrl,
            notification.summary,
            notification.customContent,
            notification.buttons.mapIndexed { index, button ->
                NotificationButtonData(ids[index], button.text, button.icon)
            }
        )
    }

    /**
     * A missing entry is logged as an error and returned as null instead of thrown, so callers
     * must handle null.
     */
    fun getInteractionStats(messageId: String): InteractionStats? {
        val interactionStats = interactions[messageId]
            ?: let {
                Tlog.error(
                    Tag("Notification"),
                    Tag("Notification Action"),
                    null,
                    NotificationInteractionException("Notification interaction object missing", null),
                    "Message Id" to messageId
                )
                // Non-local return from the let block exits getInteractionStats.
                return null
            }
        return interactionStats
    }

}

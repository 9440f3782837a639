/*
 * Tracks what the user does with a published notification. Publishing stores the message, plus a
 * stats entry holding its publish time. A later click or dismiss looks that entry up, notifies the
 * app listener through uiExecutor, stamps the event time and queues a report to the server. Stats
 * sit in a persisted map keyed by message id with a seven-day retention, while the message stays
 * in notification storage until the first reported action. If the stats entry is missing, the
 * listener call and the report still happen, but without the duplicate check or a response time.
 */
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
import ir.dorravo.notification.messaging.TrackNotification
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.dorravo.internal.messaging.SendPriority
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.days

internal class NotificationInteractionTracker constructor(
    private val messageSender: MessageSender,
    private val notificationSettings: NotificationSettings,
    storage: TapsellStorage,
    private val notificationStorage: NotificationStorage,
) {
    companion object {
        val retention: Time = days(7L)
    }

    private val interactions: PersistedMap<InteractionStats> = storage.createStoredMap(
        "notification_interactions",
        InteractionStats::class.java,
        InteractionStats.Adapter(),
        retention
    )


    /**
     * Buttons are paired with ids by position, so the i-th button gets the i-th id from
     * getNotificationButtonIds; the other fields are copied unchanged.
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

    fun getInteractionStats(messageId: String): InteractionStats? {
        // A missing entry is logged as an error and yields null rather than throwing; both callers
        // carry on with null stats.
        val interactionStats = interactions[messageId]
            ?: let {
                Tlog.error(
                    Tag("Notification"),
                    Tag("Notification Action"),
                    null,
                    NotificationInteractionException("Notification interaction object missing", null),
                    "Message Id" to messageId
                )
                return null
            }
        return interactionStats
    }

    /**
     * Keeps the message for the user's later taps and starts its interaction stats.
     */
    fun onNotificationPublished(notification: NotificationMessage) {
        notificationStorage.messages[notification.messageId] = notification
        interactions[notification.messageId] = InteractionStats(notification.messageId, now())
    }

    /**
     * A null button id is a tap on the notification itself. The app's listener hears of it on the
     * main thread, and the server with the time the user took to respond; a second tap on the
     * same notification is ignored.
     */
    fun onNotificationClicked(notification: NotificationMessage, buttonId: String?) {
        val stats = getInteractionStats(notification.messageId)
        if (stats?.clickTime != null) return
        val data = toNotificationData(notification)
        val listener = notificationSettings.listener
        // A button id that matches none of the data's buttons falls back to the body-click
        // callback, yet the report below still says buttonClicked and carries that id.
        uiExecutor(
            buttonId?.let { id -> data.buttons.firstOrNull { it.id == id } }
                ?.let { ButtonClickCallback(listener, it, data) }
                ?: NotificationClickCallback(listener, data)
        )
        // These fields change only in memory here; report persists them by writing the stats back.
        stats?.clickTime = now()
        stats?.clickedButtonId = buttonId
        report(notification, if (buttonId == null) "clicked" else "buttonClicked", stats, stats?.clickTime, buttonId)
    }

    fun onNotificationDismissed(notification: NotificationMessage) {
        val stats = getInteractionStats(notification.messageId)
        // Dismiss keeps its own timestamp, so a dismiss that follows a click is still reported
        // once.
        if (stats?.dismissTime != null) return
        uiExecutor(NotificationDismissCallback(notificationSettings.listener, toNotificationData(notification)))
        stats?.dismissTime = now()
        report(notification, "dismissed", stats, stats?.dismissTime, null)
    }

    /**
     * Once the user has acted, the message is no longer kept; its stats stay until they lapse.
     */
    private fun report(notification: NotificationMessage, action: String, stats: InteractionStats?, time: Time?, buttonId: String?) {
        val data = mutableMapOf<String, String>()
        buttonId?.let { data["buttonId"] = it }
        if (stats != null && time != null) {
            // The event time minus the publish time, in milliseconds; for example, a tap 4 seconds
            // after publishing sends "4000".
            data["responseTime"] = (time - stats.publishTime).toMillis().toString()
            interactions[notification.messageId] = stats
        }
        notificationStorage.messages.remove(notification.messageId)
        messageSender.courier.newMessage(
            TrackNotification(action, notification.messageId, data),
            SendPriority.WHENEVER
        )
    }

}

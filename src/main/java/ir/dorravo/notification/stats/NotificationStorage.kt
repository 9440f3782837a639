package ir.dorravo.notification.stats

import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.tapsell.mediation.core.internal.PersistedMap
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.days

/**
 * The published notifications by message id, kept until the user acts on them or for a week, so
 * that a tap after a restart still finds its message.
 */
internal class NotificationStorage(storage: TapsellStorage, moshi: TapsellMoshi) {
    /**
     * Entries expire seven days after they are stored. A tap on an older notification finds no
     * message, so no action runs.
     */
    val messages: PersistedMap<NotificationMessage> = storage.createStoredMap(
        "notification_messages",
        NotificationMessage::class.java,
        moshi.adapter(NotificationMessage::class.java),
        days(7L)
    )
}

/*
 * Handles a notification tap by finding the stored message, choosing the tapped button's action or
 * the message's own, and running it. It then tracks the click on the cpu executor and cancels the
 * notification.
 */
package ir.dorravo.notification.ui

import android.app.Activity
import android.app.NotificationManager
import android.os.Bundle
import ir.dorravo.internal.metrixComponent
import ir.dorravo.notification.NotificationPublisher
import ir.dorravo.notification.action.ActionContext
import ir.dorravo.notification.utils.ExceptionCatcher
import ir.dorravo.notification.utils.getNotificationButtonIds
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * Started, unseen, by a tap on a notification or one of its buttons: runs the action the payload
 * gave, has the interaction tracked on the cpu thread, and closes.
 */
class NotificationActionActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageId = intent.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID)
        val buttonId = intent.getStringExtra(NotificationPublisher.EXTRA_BUTTON_ID)
        val metrix = metrixComponent()
        // With no message id, or no stored message for it, all of this is skipped and the activity
        // just closes.
        messageId?.let { metrix.notificationStorage.messages[it] }?.let { message ->
            val action = buttonId?.let { id ->
                message.buttons.getOrNull(getNotificationButtonIds(message.buttons).indexOf(id))?.action
            } ?: message.action
            ExceptionCatcher.catchAllUnhandledErrors("Notification Action") {
                action.execute(ActionContext(this, message.messageId))
            }
            cpuExecutor { metrix.interactionTracker.onNotificationClicked(message, buttonId) }
            // Cancels under messageId.hashCode(), which assumes the notification was posted under
            // that same id.
            getSystemService(NotificationManager::class.java)?.cancel(message.messageId.hashCode())
        }
        // Reached in every case, so this activity never stays open.
        finish()
    }
}

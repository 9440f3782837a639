package ir.dorravo.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import ir.dorravo.internal.metrixComponent
import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * Told when the user dismisses a notification; the dismissal is tracked on the cpu thread.
 */
class NotificationDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Without a message id there is nothing to track.
        val messageId = intent.getStringExtra(NotificationPublisher.EXTRA_MESSAGE_ID) ?: return
        cpuExecutor {
            val metrix = metrixComponent()
            // A message no longer in storage is not tracked.
            metrix.notificationStorage.messages[messageId]?.let { metrix.interactionTracker.onNotificationDismissed(it) }
        }
    }
}

package ir.dorravo.notification

import ir.dorravo.internal.metrixComponent
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.dorravo.notification.push.MetrixNotificationListener

/**
 * Public entry point of the notification module.
 */
object MetrixNotification {

    @JvmStatic
    fun setNotificationListener(listener: MetrixNotificationListener?) {
        // Passing null removes the current listener.
        metrixComponent().notificationSettings.listener = listener
    }

    /**
     * For the app's messaging service to hand over each push's data. Returns false when the push
     * is not this SDK's, which leaves it to the app.
     */
    @JvmStatic
    fun onMessageReceived(data: Map<String, String>): Boolean {
        // A push without this key is not this SDK's, so the app handles it.
        val json = data[NotificationPublisher.PAYLOAD_KEY] ?: return false
        // Returns true before publishing, so a later failure does not change the answer.
        cpuExecutor { metrixComponent().notificationPublisher.onMessageReceived(json) }
        return true
    }
}

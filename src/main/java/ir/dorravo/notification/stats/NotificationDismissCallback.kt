/*
 * Wraps a dismissal as a no-argument function that passes the notification data to the app
 * listener, does nothing without a listener, and logs any exception it throws.
 */
package ir.dorravo.notification.stats

import android.util.Log
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.push.NotificationData

internal class NotificationDismissCallback(
    private val listener: MetrixNotificationListener?,
    private val notificationData: NotificationData
) : () -> Unit {

    override fun invoke() {
        try {
            listener?.onNotificationDismiss(notificationData)
        } catch (ex: Exception) {
            Log.e("Metrix", "Unhandled exception occurred in MetrixNotificationListener", ex)
        }
    }

}

/*
 * Runs as a no-argument function that forwards a tap on one notification button, with the
 * notification's data, to the app's listener if there is one.
 */
package ir.dorravo.notification.stats

import android.util.Log
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.push.NotificationButtonData
import ir.dorravo.notification.push.NotificationData

internal class ButtonClickCallback(
    private val listener: MetrixNotificationListener?,
    private val buttonData: NotificationButtonData,
    private val notificationData: NotificationData
) : () -> Unit {

    override fun invoke() {
        try {
            // A throwing listener is only logged, so an error in app code does not reach whoever
            // runs this callback.
            listener?.onNotificationButtonClick(buttonData, notificationData)
        } catch (ex: Exception) {
            Log.e("MetrixNotification", "Unhandled exception occurred in MetrixNotificationListener", ex)
        }
    }

}

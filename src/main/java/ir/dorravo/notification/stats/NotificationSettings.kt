/*
 * Holds the app's notification listener, null until one is set; volatile, so other threads see the
 * latest one.
 */
package ir.dorravo.notification.stats

import ir.dorravo.notification.push.MetrixNotificationListener

internal class NotificationSettings {
    @Volatile
    var listener: MetrixNotificationListener? = null
}

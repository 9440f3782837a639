package ir.dorravo.notification.push

/**
 * The app's listener for what the user does with its notifications; called on the main thread.
 */
interface MetrixNotificationListener {
    /**
     * Called for a tap on the notification itself.
     */
    fun onNotificationClick(notificationData: NotificationData)
    /**
     * Gets both the tapped button and the notification it belongs to.
     */
    fun onNotificationButtonClick(buttonData: NotificationButtonData, notificationData: NotificationData)
    fun onNotificationDismiss(notificationData: NotificationData)
}

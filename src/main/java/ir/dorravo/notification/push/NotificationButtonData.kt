/*
 * Carries one notification button's id, text and icon for the app's listener.
 */
package ir.dorravo.notification.push

data class NotificationButtonData(val id: String, val text: String?, val icon: String?)

/*
 * Signals a failure with a notification's sound and keeps its cause.
 */
package ir.dorravo.notification.push

class NotificationSoundException(message: String, cause: Throwable?) : Exception(message, cause)

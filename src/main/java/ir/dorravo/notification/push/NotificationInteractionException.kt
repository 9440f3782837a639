/*
 * Signals a failure while handling a notification interaction and keeps its cause.
 */
package ir.dorravo.notification.push

class NotificationInteractionException(message: String, cause: Throwable?) : Exception(message, cause)

/*
 * Wraps any Throwable, reusing its message and keeping it as the cause.
 */
package ir.dorravo.notification.utils

class MetrixNotificationUnhandledException(cause: Throwable) : Exception(cause.message, cause)

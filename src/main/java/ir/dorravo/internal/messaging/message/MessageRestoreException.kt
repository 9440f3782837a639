/*
 * Exception with a description and an optional cause, both passed to Exception.
 */
package ir.dorravo.internal.messaging.message

class MessageRestoreException(message: String, cause: Throwable?) : Exception(message, cause)

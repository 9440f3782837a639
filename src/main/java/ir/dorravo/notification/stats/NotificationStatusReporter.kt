/*
 * Sends a status report for one message, attaching the error history that NotificationErrorHandler
 * collected for it, and then clears that history.
 */
package ir.dorravo.notification.stats

import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.notification.sender.MessageSender
import ir.dorravo.notification.messages.downstream.NotificationMessage
import ir.dorravo.notification.messaging.TrackNotification

internal class NotificationStatusReporter(
    private val messageSender: MessageSender,
    private val errorHandler: NotificationErrorHandler,
) {

    fun reportStatus(message: NotificationMessage, status: NotificationStatus) {
        sendStatusReport(message.messageId, status)
    }

    fun sendStatusReport(messageId: String, status: NotificationStatus) {
        val stat = errorHandler.errorStats.get(messageId)
        // Empty maps become null, and string templates render null as "null", so a message with no
        // recorded failures sends that text in these fields.
        val exceptions = stat?.stepFailures?.takeIf { it.isNotEmpty() }
        val validationErrors = stat?.validationErrors?.takeIf { it.isNotEmpty() }
        // Skipped steps are the failed steps that have reached their attempt limit, for example a
        // step that failed twice where the limit is 2.
        val skippedSteps = stat?.stepFailures?.keys?.filter {
            errorHandler.hasExceededAttempts(messageId, it)
        }?.takeIf { it.isNotEmpty() }
        val data = mapOf(
            "status" to status.statusCode.toString(),
            "exceptions" to "$exceptions",
            "validationErrors" to "$validationErrors",
            "skippedSteps" to "$skippedSteps",
        )
        messageSender.courier.newMessage(
            TrackNotification(
                "NotificationStatusReport",
                messageId,
                data
            ), SendPriority.WHENEVER
        )
        // Removal follows the read, so a later report for the same id carries no history.
        errorHandler.errorStats.remove(messageId)
    }

}

package ir.dorravo.notification.stats

/**
 * What became of a notification message, as reported to the server.
 */
enum class NotificationStatus(val statusCode: Int) {
    /**
     * The server reads statusCode, so these numbers must not change.
     */
    PUBLISHED(1),
    VALIDATION_FAILED(2),
    FAILED(3),
}

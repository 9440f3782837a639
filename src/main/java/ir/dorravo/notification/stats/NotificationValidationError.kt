package ir.dorravo.notification.stats

/**
 * Counted per notification in NotificationErrorStat and stored by constant name.
 */
enum class NotificationValidationError {
    /** Neither a title nor a content: the notification is not published. */
    EMPTY_CONTENT,

    /** A media url that is not a web url: its step is left out. */
    INVALID_URL,
}

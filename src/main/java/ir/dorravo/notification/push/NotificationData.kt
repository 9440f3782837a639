package ir.dorravo.notification.push

/**
 * A notification as the app's listener sees it.
 */
data class NotificationData(
    val messageId: String,
    val title: String?,
    val content: String?,
    val bigTitle: String?,
    val bigContent: String?,
    val imageUrl: String?,
    val iconUrl: String?,
    val bigIconUrl: String?,
    val summary: String?,
    val customContent: Map<String, Any?>?,
    val buttons: List<NotificationButtonData>,
)

/*
 * Holds one notification as the push payload describes it, with every field optional except the
 * id. The action field is read as any Action kind through ActionAdapterFactory. When no action is
 * given, the default builds a fresh AppAction, so the tap opens the app. The buttons list defaults
 * to empty, so code that walks it needs no null check.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import ir.dorravo.notification.action.Action
import ir.dorravo.notification.actions.AppAction

/**
 * A notification as the push payload describes it. Only the id is required; a notification with
 * neither title nor content fails validation.
 */
class NotificationMessage(
    @Json(name = "message_id")
    val messageId: String,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "content")
    val content: String? = null,
    @Json(name = "big_title")
    val bigTitle: String? = null,
    @Json(name = "big_content")
    val bigContent: String? = null,
    @Json(name = "image")
    val imageUrl: String? = null,
    @Json(name = "icon")
    val iconUrl: String? = null,
    @Json(name = "big_icon")
    val bigIconUrl: String? = null,
    @Json(name = "summary")
    val summary: String? = null,
    @Json(name = "custom_content")
    val customContent: Map<String, Any?>? = null,
    @Json(name = "small_icon")
    val smallIcon: String? = null,
    @Json(name = "sound_url")
    val soundUrl: String? = null,
    @Json(name = "badge")
    val badgeCount: Int? = null,
    @Json(name = "action")
    val action: Action = defaultAction.create(),
    @Json(name = "buttons")
    val buttons: List<NotificationButton> = emptyList(),
) {
    companion object {
        /**
         * This is the AppAction companion, so each use of the default calls create() and gets a
         * new AppAction.
         */
        val defaultAction = AppAction
    }
}

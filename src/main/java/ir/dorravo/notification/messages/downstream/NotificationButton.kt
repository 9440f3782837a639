/*
 * Button parsed by a generated Moshi adapter from btn_-prefixed keys; an absent btn_action takes a
 * newly created default action, and an absent btn_order becomes 0.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.action.Action

@JsonClass(generateAdapter = true)
class NotificationButton(
    @Json(name = "btn_id")
    val id: String?,
    @Json(name = "btn_action")
    val action: Action = NotificationMessage.defaultAction.create(),
    @Json(name = "btn_content")
    val text: String?,
    @Json(name = "btn_icon")
    val icon: String?,
    @Json(name = "btn_order")
    val order: Int = 0)

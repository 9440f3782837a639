package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * Event object for tracking push notification actions.
 *
 * @param messageId Sent as the trackId field.
 */
@JsonClass(generateAdapter = true)
public data class TrackNotification(
  @Json(name = "action") val name: String,
  @Json(name = "trackId") val messageId: String,
  @Json(name = "data") val data: Map<String, String>? = null,
) : SystemEvent("trackPushNotification")

package ir.dorravo.notification.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

/**
 * Event object for tracking in-app message actions.
 *
 * @param messageId Sent as the campaignId field.
 */
@JsonClass(generateAdapter = true)
public data class TrackInApp(
  @Json(name = "action") val name: String,
  @Json(name = "campaignId") val messageId: String,
  @Json(name = "data") val data: Map<String, String>? = null,
) : SystemEvent("trackInApp")

/*
 * Declares the identify system event, whose optional identity string is serialized under the
 * "identity" key.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.internal.messaging.message.SystemEvent

@JsonClass(generateAdapter = true)
public data class Identify(@Json(name = "identity") val identity: String? = null) : SystemEvent("identify")

/*
 * Serializable record of a named session activity; startTime and duration can change,
 * originalStartTime cannot.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class SessionActivity(
	@Json(name = "name") val name: String,
	@Json(name = "startTime") var startTime: Time,
	@Json(name = "originalStartTime") val originalStartTime: Time,
	@Json(name = "duration") var duration: Long
) {
	/**
	 * Leaves startTime out, so only the original start time shows in logs.
	 */
	override fun toString(): String =
		"SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
}

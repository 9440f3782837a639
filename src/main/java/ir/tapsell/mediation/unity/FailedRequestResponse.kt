/*
 * Carries a request id and its failure message, both required in JSON.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FailedRequestResponse constructor(
    val requestId: String,
    val message: String
)

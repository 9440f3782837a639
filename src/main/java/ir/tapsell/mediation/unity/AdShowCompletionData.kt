/*
 * Holds an ad id with its show completion state, serialized to JSON by its Moshi adapter.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.show.AdShowCompletionState

@JsonClass(generateAdapter = true)
internal data class AdShowCompletionData constructor(
    val adId: String,
    val completionState: AdShowCompletionState
)

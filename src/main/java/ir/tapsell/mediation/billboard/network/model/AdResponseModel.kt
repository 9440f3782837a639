/*
 * Shape of an ad response read by Moshi-generated adapters: an id taken from the JSON key
 * suggestionId, pages of elements with colour and timing settings, reward page strings and
 * optional callbacks.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
internal data class AdResponseModel(
    @Json(name = "suggestionId") val id: String,
    val pages: List<PageModel>,
    val rewardPages: List<String>,
    val callbacks: List<Callback>? = null,
) {
    /**
     * An absent completeTime becomes TriggerTime.Exact() and an absent pauseLayout becomes null,
     * while dismissTime has no default.
     */
    @JsonClass(generateAdapter = true)
    internal data class PageModel(
        val tag: String,
        val elements: List<ElementModel>,
        val backgroundColor: Color.Jsonized,
        val dismissTime: TriggerTime?,
        val completeTime: TriggerTime = TriggerTime.Exact(),
        val pauseLayout: PauseLayout? = null,
    ) {
        /**
         * Overlay with its own elements, dim level and lists of appear and dismiss times.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementModel>,
        )
    }
}

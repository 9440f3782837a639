/*
 * Describes when a billboard draw step fires: after an element appears, disappears or is clicked,
 * at a video's start or completion, or after a plain delay, with each delay defaulting to zero
 * milliseconds. Every instance receives a fresh id when it is constructed.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

sealed class TriggerTime {
    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String,
        @Json(name = "state") val state: State,
        @Json(name = "delay") val delay: Time = millis(0L)
    ) : TriggerTime() {

        enum class State {
            APPEAR, DISAPPEAR, CLICK
        }

    }

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String,
        @Json(name = "position") val position: PlaybackPosition,
    ) : TriggerTime() {
        /**
         * Abstract rather than sealed, so a when over positions is not exhaustive without an else
         * branch.
         */
        abstract class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Start(
                @Json(name = "delay") val delay: Time = millis(0L)
            ) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(
                @Json(name = "delay") val delay: Time = millis(0L)
            ) : PlaybackPosition()


        }
    }

    @JsonClass(generateAdapter = true)
    data class Exact(
        @Json(name = "delay") val delay: Time = millis(0L)
    ) : TriggerTime()

    /**
     * Declared outside the data-class constructors, so equals, hashCode and copy ignore it; it is
     * a var so JSON adapters can replace the freshly generated value with a stored one.
     */
    var id: String = IdGenerator.generateId()
}

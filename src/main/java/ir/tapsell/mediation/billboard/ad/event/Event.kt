/*
 * Defines the ad events a billboard ad reports: failure, impression, click and closure. Each one
 * carries an ad id, a time and an event id. Moshi adapters are built for every subtype, and adId
 * goes in and out of JSON under the key suggestionId.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal sealed class Event(
    @Json(name = "suggestionId")
    val adId: String,
    open val time: Time,
    open val id: String
) {

    /**
     * Two events are equal whenever their ids match, even if their subtype, adId or time differ,
     * so a list or set can drop a repeated event by id alone.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Event) {
            false
        } else {
            id == other.id
        }
    }

    /**
     * Uses only id, like equals, so hash-based collections agree with equality.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * In each subtype, time defaults to now() and id to a fresh IdGenerator value, so an event
     * built without them gets a new identity.
     */
    @JsonClass(generateAdapter = true)
    class Failure(adId: String, time: Time = now(), id: String = IdGenerator.generateId(), val message: String): Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Impression(adId: String, time: Time = now(), id: String = IdGenerator.generateId()): Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Click(
        adId: String, time: Time = now(), id: String = IdGenerator.generateId(),
        val elementTag: String
    ): Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Closure(
        adId: String, time: Time = now(), id: String = IdGenerator.generateId(),
        val completionState: List<Boolean>
    ): Event(adId, time, id)
}

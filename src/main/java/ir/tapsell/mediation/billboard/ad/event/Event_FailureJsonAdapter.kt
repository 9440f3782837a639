/*
 * Converts Event.Failure to and from a JSON object with the keys suggestionId, time, id and
 * message, where suggestionId carries the adId property. fromJson accepts the fields in any order
 * and rejects explicit nulls. It records in a bit mask which defaultable fields were seen, then
 * calls either the plain constructor or the one that fills in Kotlin defaults. toJson always
 * writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {

    /**
     * The index order here is what the when in fromJson matches on: 0 is suggestionId, 1 is time,
     * 2 is id and 3 is message.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("suggestionId", "time", "id", "message")

    /**
     * One String adapter serves adId, id and message alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "adId"
        )

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * The default-filling constructor is looked up by reflection once and then cached; the field
     * is volatile so a stored reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Failure>? = null

    override fun fromJson(reader: JsonReader): Event.Failure {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        var message: String? = null
        // All bits start set. Bit 1 stands for time and bit 2 for id, and a set bit means that
        // parameter takes its Kotlin default. adId and message have no bit because they are
        // required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    adId = stringAdapter.fromJson(reader)
                    if (adId == null) {
                        throw Util.unexpectedNull(
                            "adId", "suggestionId", reader
                        )
                    }
                }
                1 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which means both time and id were read, so
        // the primary constructor can be called directly.
        if (mask0 == 0xfffffff9.toInt()) {
            if (adId == null) {
                throw Util.missingProperty("adId", "suggestionId", reader)
            } else {
                if (message == null) {
                    throw Util.missingProperty("message", "message", reader)
                } else {
                    return Event.Failure(adId, time!!, id!!, message)
                }
            }
        } else {
            // Otherwise at least one of time or id was absent. The default-filling constructor
            // takes the mask plus a null marker and supplies defaults for set bits; for example,
            // reading only time gives mask 0xfffffffd, so id gets its default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Event.Failure> = this.constructorRef ?:
                    Event.Failure::class.java.getDeclaredConstructor(String::class.java,
                    Time::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            if (adId == null) {
                throw Util.missingProperty("adId", "suggestionId", reader)
            }
            if (message == null) {
                throw Util.missingProperty("message", "message", reader)
            }
            return localConstructor.newInstance(
                adId, time, id, message, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Event.Failure?) {
        // Null values are rejected here; callers that need nullable values wrap the adapter with
        // nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("Event.Failure")
            append(')')
        }
}

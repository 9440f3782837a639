/*
 * Converts Event.Impression to and from a JSON object with the keys suggestionId, time and id,
 * where suggestionId carries adId. fromJson rejects explicit nulls, skips unknown keys and marks
 * in a bit mask which of time and id arrived. It uses that mask to call either the plain
 * constructor or the default-filling one. toJson writes all three keys every time.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Impression>() {

    /**
     * The when in fromJson relies on this order: 0 is suggestionId, 1 is time and 2 is id.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("suggestionId", "time", "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "adId"
        )

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Cached after the first reflective lookup so later partial objects skip that cost.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Impression>? = null

    override fun fromJson(reader: JsonReader): Event.Impression {
        var adId: String? = null
        var time: Time? = null
        var id: String? = null
        // Bits 1 and 2 start set, meaning time and id use their defaults, and each one is cleared
        // once that key is read; adId has no bit because it is required.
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
                -1 -> {
                    // An unknown key and its value are both consumed so parsing continues past
                    // extra fields.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaultable fields were present, so the mask is exactly 0xfffffff9 and the non-null
        // assertions cannot fail.
        if (mask0 == 0xfffffff9.toInt()) {
            if (adId == null) {
                throw Util.missingProperty("adId", "suggestionId", reader)
            }
            return Event.Impression(adId, time!!, id!!)
        }
        // Reached when time or id was missing; for example, reading only id leaves mask
        // 0xfffffffb, so time takes its default in this constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Event.Impression> =
            this.constructorRef ?:
            Event.Impression::class.java.getDeclaredConstructor(String::class.java,
                Time::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        if (adId == null) {
            throw Util.missingProperty("adId", "suggestionId", reader)
        }
        return localConstructor.newInstance(
            adId, time, id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Event.Impression?) {
        // Rejects null; wrapping the adapter with nullSafe() is needed to write nullable values.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("Event.Impression")
            append(')')
        }
}

/*
 * Converts Event.Click to and from a JSON object with the keys suggestionId, time, id and
 * elementTag. fromJson accepts keys in any order and skips unknown ones. A bit mask records
 * whether time and id, the two defaulted parameters, were read. If both were read it calls the
 * ordinary constructor. Otherwise it uses the default-filling constructor, looked up once by
 * reflection and kept in constructorRef. toJson always writes all four keys.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {
    /**
     * selectName returns the position of a key in this list, so the branch numbers in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId", "time",
        "id", "elementTag"
    )

    /**
     * One String adapter serves suggestionId, id and elementTag.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "adId"
    )

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
        emptySet(),
        "time"
    )

    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * the lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null

    override fun fromJson(reader: JsonReader): Event.Click {
        var time: Time? = null
        var id: String? = null
        var adId: String? = null
        var elementTag: String? = null

        // Bits stay set for the defaulted parameters (time, id) that were not read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while a key that never appears fails only
                    // after the loop, when the object is built.
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "suggestionId", reader)
                }

                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                    // Time is constructor parameter 1, so clearing bit 1 turns -1 into 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // Id is parameter 2; once both are read the mask is 0xfffffff9.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "elementTag", "elementTag", reader)
                }

                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaults were supplied here, and the casts hold because a bit is cleared only after
        // a non-null value is stored.
        return if (mask0 == 0xfffffff9.toInt()) {
            Event.Click(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String,
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader)
            )
        } else {
            // Example: with time read but id absent, mask0 is 0xfffffffd. Bit 2 is still set, so
            // this constructor replaces the null id with IdGenerator.generateId().
            val constructorRef = this.constructorRef
            val localConstructor: Constructor<Event.Click>?
            if (constructorRef != null) {
                localConstructor = constructorRef
            } else {
                // The trailing Int mask and marker parameters match Kotlin's constructor for
                // default arguments; the lookup happens at most once per adapter unless threads
                // race.
                localConstructor = Event.Click::class.java.getDeclaredConstructor(
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    String::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            localConstructor
                .newInstance(
                    adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time,
                    id,
                    elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                    mask0,
                    /*DefaultConstructorMarker*/null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: Event.Click?) {
        if (value == null) {
            // Null is rejected; callers that need it must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.endObject()
    }

    /**
     * 33 is the exact length of "GeneratedJsonAdapter(Event.Click)".
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Event.Click").append(')')
    }
}

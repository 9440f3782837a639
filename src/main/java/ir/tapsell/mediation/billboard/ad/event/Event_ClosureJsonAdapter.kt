/*
 * Reads and writes Event.Closure as a JSON object with the keys suggestionId, time, id and
 * completionState. completionState is a list of booleans. fromJson collects each key in any order,
 * rejects explicit nulls, and clears one bit of mask0 for each of time and id that it finds. When
 * both arrive it uses the plain constructor. Otherwise it uses the cached reflective constructor,
 * which fills the missing ones with now() or a new id. toJson emits every field in the fixed key
 * order.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {
    /**
     * The order of these names fixes the indices that selectName returns and fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time",
        "id", "completionState")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "adId"
    )

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java, emptySet(),
        "time"
    )

    /**
     * Builds the List<Boolean> type with the boxed Boolean class, because a generic type argument
     * can't be a primitive.
     */
    private val booleanListAdapter: JsonAdapter<List<Boolean>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Boolean::class.javaObjectType),
        emptySet(),
        "completionState"
    )

    /**
     * Shared across calls and threads; volatile makes a published constructor visible, and a lost
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Closure>? = null

    override fun fromJson(reader: JsonReader): Event.Closure? {
        var time: Time? = null
        var id: String? = null
        var completionState: List<Boolean>? = null
        var adId: String? = null

        // Bits stay set for the defaulted parameters (time, id) that were not read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Null for a present key throws unexpectedNull; a key that never appears
                    // throws missingProperty after the loop.
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "suggestionId", reader)
                }

                1 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)
                    // Clears bit 1 for time, parameter 1; a mask that keeps this bit tells the
                    // default constructor to call now().
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    // Clears bit 2 for id, parameter 2; with both cleared the mask equals
                    // 0xfffffff9.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    // An empty JSON array is accepted and gives an empty list; only null is
                    // rejected.
                    completionState = booleanListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("completionState", "completionState", reader)
                }

                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed with their values so that later keys still match.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The fast path runs only when both time and id were read, which makes the casts below
        // non-null.
        return if (mask0 == 0xfffffff9.toInt()) {
            Event.Closure(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                time = time as Time,
                id = id as String,
                completionState = completionState
                    ?: throw Util.missingProperty("completionState", "completionState", reader)
            )
        } else {
            // Example: with neither time nor id present, mask0 stays -1, and the constructor
            // supplies both now() and a generated id.
            val constructorRef = this.constructorRef
            val localConstructor: Constructor<Event.Closure>?
            if (constructorRef != null) {
                localConstructor = constructorRef
            } else {
                // List is passed as the raw class because generic arguments are erased, and the
                // Int and marker parameters carry the default mask.
                localConstructor = Event.Closure::class.java.getDeclaredConstructor(
                    String::class.java,
                    Time::class.java,
                    String::class.java,
                    List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            localConstructor
                .newInstance(
                    adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                    time,
                    id,
                    completionState ?: throw Util.missingProperty("completionState", "completionState", reader),
                    mask0,
                    /*DefaultConstructorMarker*/null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: Event.Closure?) {
        if (value == null) {
            // Null values are rejected; wrap the adapter in nullSafe() to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("completionState")
        booleanListAdapter.toJson(writer, value.completionState)
        writer.endObject()
    }

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(Event.Closure)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Event.Closure").append(')')
    }
}

/*
 * Converts Identify to and from JSON with Moshi. It covers the identity constructor parameter and
 * the event, id, signature, time and type properties, which are set after construction. fromJson
 * records in a bitmask whether identity was read. It then either calls the constructor directly or
 * calls a cached default-argument constructor through reflection. toJson writes all six fields in
 * a fixed order.
 */
package ir.dorravo.analytics.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

public class IdentifyJsonAdapter(moshi: Moshi) : JsonAdapter<Identify>() {
    /**
     * The index of each name here is the branch number that selectName returns in fromJson, so the
     * two lists must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identity", "event", "id", "signature", "time",
            "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "identity")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "event")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Identify>? = null

    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Identify").append(')')
    }

    public override fun fromJson(reader: JsonReader): Identify {
        reader.beginObject()
        var identity: String? = null
        var event: String? = null
        var id: String? = null
        var signature: String? = null
        var signatureSet = false
        var time: Time? = null
        var type: String? = null
        // All bits start set; bit 0 is cleared only when "identity" appears, so a set bit 0 means
        // Kotlin should apply the default value for that parameter.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    identity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null for event, id, time or type throws, but a missing key
                    // leaves the local null, and the object keeps its existing value.
                    event = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                3 -> {
                    signature = nullableStringAdapter.fromJson(reader)
                    // The flag separates an explicit null from a missing key, so an explicit null
                    // signature replaces the object's value while a missing one keeps it.
                    signatureSet = true
                }
                4 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                }
                5 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"identity":"a"} leaves mask0 at -2 and takes this direct path, while {}
        // leaves it at -1 and takes the reflective path so the default for identity applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            Identify(
                    identity = identity
            ).apply {
                this.event = event ?: this.event
                this.id = id ?: this.id
                this.signature = if (signatureSet) signature else this.signature
                this.time = time ?: this.time
                this.type = type ?: this.type
            }
        }
        else {
            // The synthetic constructor takes the identity, the mask and a marker; it applies
            // defaults for the parameters whose mask bits are set.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Identify> =
                    this.constructorRef ?: Identify::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also {
                                this.constructorRef = it
                            }
            localConstructor.newInstance(
                    identity,
                    mask0,
                    null
            ).apply {
                this.event = event ?: this.event
                this.id = id ?: this.id
                this.signature = if (signatureSet) signature else this.signature
                this.time = time ?: this.time
                this.type = type ?: this.type
            }
        }
    }

    public override fun toJson(writer: JsonWriter, value: Identify?) {
        if (value == null) {
            // A null value is rejected here, so callers that need to write null must wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identity")
        nullableStringAdapter.toJson(writer, value.identity)
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("signature")
        nullableStringAdapter.toJson(writer, value.signature)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}

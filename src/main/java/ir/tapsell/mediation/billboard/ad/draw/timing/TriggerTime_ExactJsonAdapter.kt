/*
 * Converts TriggerTime.Exact to and from a JSON object with the keys delay and id, and skips any
 * other key. Reading uses the plain constructor when delay is present. Otherwise it uses a
 * reflectively found, cached Kotlin default-arguments constructor that fills in zero milliseconds.
 * A stored id then replaces the generated one.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.Exact
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<Exact>() { 

    private val options: JsonReader.Options = JsonReader.Options.of("delay", "id")

    private val delayAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java, "delay",
        "moshi.adapter(Time::clas\u2026ava, emptySet(), \"delay\")")

    private val idAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "id",
        "moshi.adapter(String::cl\u2026, emptySet(),\n      \"id\")")

    /**
     * Cached after the first reflective lookup; it is volatile so a constructor found on one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<Exact>? = null

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): Exact {
        var delay: Time? = null
        var id: String? = null
        reader.beginObject()
        // Bit 0 stands for delay, the only constructor parameter, and stays set, meaning the
        // default is used, unless a delay key is read; -1 and 0xfffffffe gives -2.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = delayAdapter.fromJson(reader)
                    if (delay == null) throw Util.unexpectedNull("delay", "delay", reader) 
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader) 
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"x"} leaves mask at -1, so the defaults constructor receives a null delay
        // with mask -1 and uses millis(0L); any delay key makes mask -2, and the direct call is
        // taken.
        val result = if (mask == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            Exact(
                delay = delay as Time
            )
         } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Exact> = this.constructorRef ?:
            Exact::class.java.getDeclaredConstructor(Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                delay,
                mask,
                null
            )
        }
        // Applied after construction because id is a property outside the constructor; without an
        // id key, the generated one is kept.
        result.id = id ?: result.id
        return result
    }

    override fun toJson(writer: JsonWriter, value_: Exact?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // id is always written, so reading the output back restores the same id rather than
        // creating a new one.
        writer.beginObject()
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(TriggerTime.Exact)", 39, "StringBuilder(capacity).\u2026builderAction).toString()")
}

/*
 * Converts TriggerTime.ElementRelative to and from a JSON object with the keys elementTag, state,
 * delay and id, and skips any other key. Reading collects each known value and uses a bit mask to
 * record whether delay was supplied. It then calls either the normal constructor or the Kotlin
 * default-arguments constructor, which is found by reflection and cached, and applies the id
 * afterwards. Writing emits all four keys, so a written object reads back with the same id.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime.ElementRelative
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_ElementRelativeJsonAdapter(moshi: Moshi) : JsonAdapter<ElementRelative>() { 

    /**
     * The index of each name here is what selectName returns, and the when branches below depend
     * on it, so reordering the names requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("elementTag", "state", "delay", "id")

    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "elementTag",
        "moshi.adapter(String::cl\u2026et(),\n      \"elementTag\")")

    private val stateAdapter: JsonAdapter<ElementRelative.State> = MoshiAdapters.adapter(moshi, ElementRelative.State::class.java,
        "state", "moshi.adapter(TriggerTim\u2026ava, emptySet(), \"state\")")

    private val delayAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java, "delay",
        "moshi.adapter(Time::clas\u2026ava, emptySet(), \"delay\")")

    /**
     * Holds the reflectively found defaults constructor after its first use; it is volatile so a
     * lookup made on one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ElementRelative>? = null

    @Suppress("NullableProblems")
    override fun fromJson(reader: JsonReader): ElementRelative {
        var elementTag: String? = null
        var state: ElementRelative.State? = null
        var delay: Time? = null
        var id: String? = null
        reader.beginObject()
        // Every bit starts set, meaning the default is used; only bit 2, which belongs to delay as
        // the third constructor parameter, is ever cleared. A repeated key simply overwrites the
        // earlier value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    elementTag = stringAdapter.fromJson(reader)
                    if (elementTag == null) throw Util.unexpectedNull("elementTag", "elementTag", reader) 
                }
                1 -> {
                    state = stateAdapter.fromJson(reader)
                    if (state == null) throw Util.unexpectedNull("state", "state", reader) 
                }
                2 -> {
                    delay = delayAdapter.fromJson(reader)
                    if (delay == null) throw Util.unexpectedNull("delay", "delay", reader) 
                    // Clears bit 2: -1 and 0xfffffffb gives 0xfffffffb, which is -5.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    id = stringAdapter.fromJson(reader)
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
        // Example: {"elementTag":"a","state":"CLICK"} leaves mask at -1, so the else branch passes
        // a null delay with mask -1 and the constructor substitutes millis(0L); adding a delay key
        // makes mask -5 and takes the direct path.
        val result = if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            ElementRelative(
                elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state = state ?: throw Util.missingProperty("state", "state", reader),
                delay = delay as Time
            )
         } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ElementRelative> = this.constructorRef ?:
            ElementRelative::class.java.getDeclaredConstructor(String::class.java, ElementRelative.State::class.java, Time::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // elementTag and state have no defaults, so on both paths their absence throws
            // missingProperty before any object is built.
            localConstructor.newInstance(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                delay,
                mask,
                null
            )
        }
        // id is not a constructor parameter; when the JSON lacks it, the id generated during
        // construction stays.
        result.id = id ?: result.id
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ElementRelative?) {
        // Only non-null values are written; a null must be handled by a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("state")
        stateAdapter.toJson(writer, value_.state)
        writer.name("delay")
        delayAdapter.toJson(writer, value_.delay)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(TriggerTime.ElementRelative)", 49, "StringBuilder(capacity).\u2026builderAction).toString()")
}

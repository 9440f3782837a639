/*
 * Reads and writes Shape.AllRounded as a JSON object whose radius key is optional. A bit mask
 * records whether radius was read. If it was, the primary constructor is called directly.
 * Otherwise a Kotlin default-arguments constructor, found by reflection, builds the object so the
 * class's own default applies. That constructor is cached in a field after the first lookup.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape.AllRounded
import java.lang.reflect.Constructor

class Shape_AllRoundedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllRounded>() {

    /**
     * Filled the first time an object arrives without radius. Two threads may both look it up, and
     * the last write is kept.
     */
    @Volatile private var constructorRef: Constructor<AllRounded>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("radius")

    private val radiusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "radius")

    override fun fromJson(reader: JsonReader): AllRounded {
        var radius = 0
        // Starts with every bit set. Bit 0 still set means radius was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    radius = radiusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius",
                            "radius", reader)
                    // Clearing bit 0 turns -1 into -2, the value the check below looks for.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -2) {
            AllRounded(radius)
        } else {
            // The arguments are the radius, the mask and a null marker. Because bit 0 is set, the
            // constructor ignores the passed 0 and uses the declared default.
            val localConstructor: Constructor<AllRounded> = this.constructorRef ?:
            AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    radius,
                    mask0,
            null)
        }
    }

    /**
     * radius is always written, even when it equals the default.
     */
    override fun toJson(writer: JsonWriter, value: AllRounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        radiusAdapter.toJson(writer, value.radius)
        writer.endObject()
    }

    /**
     * The capacity of 38 is 21 characters of prefix, 16 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')')
    }
}

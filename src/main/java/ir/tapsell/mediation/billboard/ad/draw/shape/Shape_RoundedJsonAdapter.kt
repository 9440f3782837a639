/*
 * Reads and writes Shape.Rounded as a JSON object with four optional corner keys. During reading,
 * each key that is found clears its own bit in a mask. Only when all four keys are present is the
 * primary constructor called. Any missing corner sends construction through a cached, reflectively
 * found Kotlin default-arguments constructor. That constructor receives the mask, so every missing
 * corner takes the class's declared default. Writing always emits all four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape.Rounded
import java.lang.reflect.Constructor

class Shape_RoundedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Rounded>() {

    /**
     * Looked up the first time an object is missing a corner and reused afterward. Concurrent
     * first calls may each look it up, and the last write is kept.
     */
    @Volatile private var constructorRef: Constructor<Rounded>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius",
                    "bottomRightRadius")

    /**
     * This single Int adapter serves all four corner keys, for both reading and writing.
     */
    private val radiusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "topLeftRadius")

    override fun fromJson(reader: JsonReader): Rounded {
        var topLeftRadius = 0
        var topRightRadius = 0
        var bottomLeftRadius = 0
        var bottomRightRadius = 0
        // Bit i still set means the key at options index i (0 topLeft, 1 topRight, 2 bottomLeft, 3
        // bottomRight) was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    topLeftRadius = radiusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("topLeftRadius", "topLeftRadius", reader)
                    // Each branch clears only its own bit, so a repeated key changes the value but
                    // not the mask.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    topRightRadius = radiusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("topRightRadius", "topRightRadius", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bottomLeftRadius = radiusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    bottomRightRadius = radiusAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, reached only when all four keys appeared. For
        // example, an object with only topLeftRadius and bottomRightRadius gives -1 & ~1 & ~8 =
        // -10 and takes the other branch.
        return if (mask0 == -16) {
            Rounded(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
        } else {
            val localConstructor: Constructor<Rounded> = this.constructorRef ?:
            Rounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is the fifth argument. For each set bit the constructor substitutes the
            // declared default, so a missing corner gets its value from the class, not from the
            // local 0.
            localConstructor.newInstance(
                    topLeftRadius,
                    topRightRadius,
                    bottomLeftRadius,
                    bottomRightRadius,
                    mask0,
            null)
        }
    }

    /**
     * All four keys are written, even ones that hold the default.
     */
    override fun toJson(writer: JsonWriter, value: Rounded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topLeftRadius")
        radiusAdapter.toJson(writer, value.topLeftRadius)
        writer.name("topRightRadius")
        radiusAdapter.toJson(writer, value.topRightRadius)
        writer.name("bottomLeftRadius")
        radiusAdapter.toJson(writer, value.bottomLeftRadius)
        writer.name("bottomRightRadius")
        radiusAdapter.toJson(writer, value.bottomRightRadius)
        writer.endObject()
    }

    /**
     * The capacity of 35 is 21 characters of prefix, 13 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(35) {
          append("GeneratedJsonAdapter(").append("Shape.Rounded").append(')')
        }
}

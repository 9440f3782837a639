/*
 * Converts Visibility to and from a JSON object with two boolean keys. fromJson walks every key,
 * matches portrait and landscape by their index in options, skips anything else, and only builds
 * the result after the object closes, once both values are known. toJson writes both keys, with
 * part of the writing handed to JsonBooleanWriter.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

internal class VisibilityJsonAdapter(moshi: Moshi) : JsonAdapter<Visibility>() {
    /**
     * The order matters: selectName returns 0 for portrait and 1 for landscape, which matches the
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("portrait", "landscape")

    /**
     * One primitive Boolean adapter serves both fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "portrait")

    override fun fromJson(reader: JsonReader): Visibility {
        // These nullable locals show which keys were seen. If a key repeats, the last value wins.
        var portrait: Boolean? = null
        var landscape: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of leaving the field unset.
                0 -> portrait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                1 -> landscape = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws missingProperty, so {"portrait":true} on its own fails.
        return Visibility(
            portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
            landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Visibility?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        JsonBooleanWriter.write(value.portrait, booleanAdapter, writer, "landscape")
        booleanAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(32) {
            append("GeneratedJsonAdapter(").append("Visibility").append(')')
        }
}

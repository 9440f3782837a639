/*
 * Reads and writes Callback.Click as a JSON object with five fields. fromJson matches each name to
 * an index in options, reads the value with a shared adapter of the right type, rejects explicit
 * nulls and skips unknown names. Once the object ends, every field must have been seen. toJson
 * writes the five fields in a fixed order and refuses a null value.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Callback_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Click>() {
    /**
     * The order of these names gives the indices 0 to 4 used by the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport")

    /**
     * One String adapter serves both tag and url; the last argument only names the property in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "tag")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "successReport")

    override fun fromJson(reader: JsonReader): Callback.Click {
        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unmatched name and leaves it unread, which is why the
            // -1 branch calls skipName.
            when (reader.selectName(options)) {
                // An explicit {"tag":null} fails here with unexpectedNull, not later with
                // missingProperty.
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                        "tag", reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                // If a key appears twice, the later value overwrites the earlier one.
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
                        "tryCount", reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport", "successReport", reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport", "failureReport", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are checked in argument order: for {"tag":"a","url":"b"} the error names
        // tryCount.
        return Callback.Click(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
                successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
                failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Callback.Click?) {
        if (value == null) {
            // Nullable values must be written through nullSafe() instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value.failureReport)
        writer.endObject()
    }

    /**
     * The capacity of 36 matches the length of the returned text exactly.
     */
    override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(Callback.Click)") }
}

/*
 * Reads and writes UrlAction as a JSON object that holds only the url key.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

internal class UrlActionJsonAdapter(moshi: Moshi) : JsonAdapter<UrlAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * Only url is read. Any other key, including ones that IntentAction's own adapter handles, is
     * skipped, so the inherited fields are never taken from this JSON.
     */
    override fun fromJson(reader: JsonReader): UrlAction {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing or null url leaves url null, and a repeated key keeps its last value.
                0 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UrlAction(url = url)
    }

    override fun toJson(writer: JsonWriter, value: UrlAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Only url is written, so inherited fields do not round-trip through this adapter.
        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UrlAction)"
    }
}

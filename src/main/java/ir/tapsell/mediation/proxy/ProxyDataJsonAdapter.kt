/*
 * Reads and writes ProxyData as a JSON object with a string host and an integer port. fromJson
 * collects both fields in nullable locals while skipping unknown keys. Once the object closes, it
 * calls the internal ProxyData constructor, so both keys must be present and non-null. toJson
 * writes host before port and refuses a null ProxyData.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "host")

    private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

    /**
     * 31 = 21 for "GeneratedJsonAdapter(" + 9 for "ProxyData" + 1 for ")".
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ProxyData").append(')') }

    override fun fromJson(reader: JsonReader): ProxyData {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
                reader)
            // A port given as JSON null fails here; converting the value itself is left to the Int
            // adapter from Moshi.
            1 -> port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
                reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return ProxyData(
            host ?: throw Util.missingProperty("host", "host", reader),
            port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }
}

/*
 * Reads and writes WaterfallResponse.Banner for Moshi. fromJson accepts waterfallId and waterfall
 * in any order, skips every other name, and requires both. A JSON null fails as soon as it is
 * read, while an absent key fails after the object ends. The waterfall array goes to a List
 * adapter whose elements are RawAdNetworkAdConfig.Banner. toJson writes the same two names in a
 * fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WaterfallResponse_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Banner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val waterfallIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "waterfallId")

    /**
     * Built from a parameterized List type, so Moshi resolves the element adapter for the Banner
     * config subtype rather than for a raw list.
     */
    private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

    /**
     * Capacity 46 equals the length of the result: 20 for the prefix, 24 for the class name and 2
     * for the parentheses.
     */
    override fun toString(): String =
        buildString(capacity = 46) { append("GeneratedJsonAdapter").append('(').append("WaterfallResponse.Banner").append(')') }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Banner>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is waterfallId and index 1 is waterfall. If a key repeats, the later value
            // overwrites the earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    waterfallId = this.waterfallIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                            "waterfallId", reader)
                }
                1 -> {
                    waterfall = this.waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WaterfallResponse.Banner(
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
                    reader),
            waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Banner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        this.waterfallIdAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        this.waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}

/*
 * Converts WaterfallResponse.Rewarded to and from JSON with a string waterfallId and a waterfall
 * list of RawAdNetworkAdConfig.Rewarded, each delegated to an adapter obtained from Moshi at
 * construction. fromJson walks the object key by key and keeps values in nullable locals. It
 * constructs the result only after endObject, so a missing key fails after the whole object has
 * been read. toJson needs a non-null value and always writes waterfallId first, then waterfall.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<WaterfallResponse.Rewarded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "waterfallId")

    private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Rewarded::class.java),
            emptySet(), "waterfall")

    /**
     * 48 characters: "GeneratedJsonAdapter(" (21), "WaterfallResponse.Rewarded" (26) and ")" (1).
     */
    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')') }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
        var waterfallId: String? = null
        var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                "waterfallId", reader)
            1 -> waterfall = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
                "waterfall", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // The value has to be consumed as well as the name, or the reader would be left
              // positioned on a value when the loop next expects a name.
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return WaterfallResponse.Rewarded(
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Rewarded?) {
        // Nulls are rejected here; wrapping this adapter with nullSafe() lets a null be written as
        // JSON null instead.
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("waterfall")
        listAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}

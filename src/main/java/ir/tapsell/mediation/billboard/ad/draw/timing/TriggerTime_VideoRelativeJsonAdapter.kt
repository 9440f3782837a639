/*
 * Moshi JSON adapter that reads and writes a TriggerTime.VideoRelative as an object with videoTag,
 * position and id keys. Both string fields go through one shared String adapter, and the nested
 * position object is handled by whatever adapter Moshi supplies for PlaybackPosition. Reading
 * builds the object from the two required fields and then copies id onto it afterward.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TriggerTime_VideoRelativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative>() {
    /**
     * The indexes that selectName returns follow this order: 0 is videoTag, 1 is position and 2 is
     * id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("videoTag", "position",
        "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "videoTag")

    private val positionAdapter: JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition> =
        moshi.adapter(TriggerTime.VideoRelative.PlaybackPosition::class.java, emptySet(),
            "position")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative {
        var videoTag: String? = null
        var position: TriggerTime.VideoRelative.PlaybackPosition? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any known key throws at once; if a key repeats, its
                // last value wins.
                0 -> videoTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "videoTag", "videoTag", reader)
                1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position", "position", reader)
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // videoTag and position must both be present, or missingProperty is thrown after the whole
        // object has been consumed.
        return TriggerTime.VideoRelative(
            videoTag = videoTag ?: throw Util.missingProperty("videoTag", "videoTag", reader),
            position = position ?: throw Util.missingProperty("position", "position", reader)
        ).apply {
            // When the JSON has no id, the object keeps whatever id its constructor assigned.
            this.id = id ?: this.id
        }
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("videoTag")
        stringAdapter.toJson(writer, value.videoTag)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("id")
        // id is written after the constructor fields, so reading this output back through fromJson
        // restores the same id.
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

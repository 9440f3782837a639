/*
 * Reads and writes LegacyNativeBannerContent with Moshi. fromJson matches each key to a slot in
 * options by index, skips unknown keys, and leaves missing ones null. toJson always writes all
 * seven keys in a fixed order.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyNativeBannerContent>() {

    /**
     * The order of these names must match the indices 0 to 6 in fromJson. Reordering one without
     * the other would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adId", "title", "description", "iconUrl",
        "callToActionText", "portraitImageUrl", "landscapeImageUrl"
    )
    /**
     * One nullable-String adapter is shared by all seven fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "adId"
    )

    override fun fromJson(reader: JsonReader): LegacyNativeBannerContent? {
        reader.beginObject()
        // Every field starts as null, so a key missing from the input leaves that property null;
        // no key is required.
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var portraitImageUrl: String? = null
        var landscapeImageUrl: String? = null
        while (reader.hasNext()) {
            // selectName returns the key's position in options, or -1 for an unknown name. For
            // example, "iconUrl" gives 3 and is stored in iconUrl.
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> iconUrl = stringAdapter.fromJson(reader)
                4 -> callToActionText = stringAdapter.fromJson(reader)
                5 -> portraitImageUrl = stringAdapter.fromJson(reader)
                6 -> landscapeImageUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Both the name and its value must be skipped so the reader stays lined up on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LegacyNativeBannerContent(
            adId = adId,
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            portraitImageUrl = portraitImageUrl,
            landscapeImageUrl = landscapeImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: LegacyNativeBannerContent?) {
        // A null value is rejected here rather than written as JSON null; callers needing that
        // must use nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Null properties are still passed to stringAdapter, so each of the seven names is emitted
        // every time.
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        stringAdapter.toJson(writer, value.callToActionText)
        writer.name("portraitImageUrl")
        stringAdapter.toJson(writer, value.portraitImageUrl)
        writer.name("landscapeImageUrl")
        stringAdapter.toJson(writer, value.landscapeImageUrl)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LegacyNativeBannerContent)"
    }
}

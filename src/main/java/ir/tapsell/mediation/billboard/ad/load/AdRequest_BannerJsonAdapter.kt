/*
 * Converts AdRequest.Banner to and from a JSON object with the fields zoneId and bannerSize,
 * handing each value to an adapter taken from the Moshi instance at construction. Reading gathers
 * both fields, in any order, into nullable locals and skips unknown names. It builds the object
 * only after the closing brace, so a field that is missing or null fails with a Moshi exception.
 * Writing always emits zoneId first, then bannerSize.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.BannerSize

class AdRequest_BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequest.Banner>() {
  /**
   * selectName returns the index of a name in this list, so 0 is zoneId and 1 is bannerSize in the
   * when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val bannerSizeAdapter: JsonAdapter<BannerSize> =
      moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

  /**
   * The capacity 38 is the exact result length: 21 for the prefix, 16 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }

  override fun fromJson(reader: JsonReader): AdRequest.Banner {
    var zoneId: String? = null
    var bannerSize: BannerSize? = null
    reader.beginObject()
    // A field that appears twice keeps its last value, because each match overwrites the local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        1 -> bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerSize",
            "bannerSize", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdRequest.Banner(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        bannerSize = bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdRequest.Banner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("bannerSize")
    bannerSizeAdapter.toJson(writer, value_.bannerSize)
    writer.endObject()
  }
}

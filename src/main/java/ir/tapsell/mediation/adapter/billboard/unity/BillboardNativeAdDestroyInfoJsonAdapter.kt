/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object with two required string fields,
 * reusing one String adapter for both.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillboardNativeAdDestroyInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillboardNativeAdDestroyInfo>() {
  /**
   * Option indexes match the when branches below: 0 is mediationAdId and 1 is adId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mediationAdId")

  override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
    var mediationAdId: String? = null
    var adId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any other key, and that key is skipped along with its value. A
      // repeated key overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once rather than leaving the field unset.
        0 -> mediationAdId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
        1 -> adId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("adId", "adId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is read. For example, {"adId":"a"} throws a
    // missing mediationAdId error.
    return BillboardNativeAdDestroyInfo(
        mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId",
        "mediationAdId", reader), adId = adId ?: throw Util.missingProperty("adId", "adId", reader))
  }

  override fun toJson(writer: JsonWriter, value: BillboardNativeAdDestroyInfo?) {
    // A null value is rejected; nullable output needs the nullSafe wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediationAdId")
    stringAdapter.toJson(writer, value.mediationAdId)
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')') }
}

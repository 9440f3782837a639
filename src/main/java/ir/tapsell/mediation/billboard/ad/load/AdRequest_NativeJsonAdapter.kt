/*
 * Converts AdRequest.Native to and from a JSON object that holds only zoneId, delegating the
 * string to an adapter obtained from Moshi. Unknown names are skipped while reading. A missing
 * zoneId raises a missing-property error and an explicit null raises an unexpected-null error.
 * Writing produces a single-field object.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequest.Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdRequest.Native").append(')') }

  override fun fromJson(reader: JsonReader): AdRequest.Native {
    var zoneId: String? = null
    reader.beginObject()
    // The loop runs until the object has no more names, so field order and extra fields do not
    // matter.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AdRequest.Native(
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
    )
  }

  /**
   * Writing null throws here, and null output requires wrapping this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdRequest.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.endObject()
  }
}

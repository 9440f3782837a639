/*
 * Reads and writes Waterfall objects as JSON objects with the keys id, zoneId, type and waterfall,
 * handing each value to a Moshi adapter. Reading gathers the fields in any order into nullable
 * locals and builds the Waterfall only after the object closes, once all four are known to be
 * present.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@Suppress("unused")
internal class WaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<Waterfall>() {
  /**
   * The name order here sets the indexes 0 to 3 that selectName returns in fromJson, so reordering
   * it would swap fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "zoneId", "type", "waterfall")


  /**
   * Shared by id and zoneId, which are both plain strings.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")


  private val adTypeAdapter: JsonAdapter<AdType> =
      moshi.adapter(AdType::class.java, emptySet(), "type")


  private val waterfallAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
      emptySet(), "waterfall")


  override fun toString(): String = "GeneratedJsonAdapter(Waterfall)"

  override fun fromJson(reader: JsonReader): Waterfall {
    var id: String? = null
    var zoneId: String? = null
    var type: AdType? = null
    var waterfall: List<AdNetworkAdConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for any known key fails at once, and a repeated key overwrites the
        // earlier value.
        0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
        2 -> type = this.adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        3 -> waterfall = this.waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall", "waterfall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, so parsing continues.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported only here, after the whole object has been consumed, and are
    // checked in the order id, zoneId, type, waterfall.
    if (id == null) {
      throw Util.missingProperty("id", "id", reader)
    }
    if (zoneId == null) {
      throw Util.missingProperty("zoneId", "zoneId", reader)
    }
    if (type == null) {
      throw Util.missingProperty("type", "type", reader)
    }
    if (waterfall == null) {
      throw Util.missingProperty("waterfall", "waterfall", reader)
    }
    return Waterfall(id, zoneId, type, waterfall)
  }

  override fun toJson(writer: JsonWriter, value_: Waterfall?) {
    // A null Waterfall cannot be written as JSON null here, so callers that need that must wrap
    // the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("zoneId")
    this.stringAdapter.toJson(writer, value_.zoneId)
    writer.name("type")
    this.adTypeAdapter.toJson(writer, value_.type)
    writer.name("waterfall")
    this.waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}

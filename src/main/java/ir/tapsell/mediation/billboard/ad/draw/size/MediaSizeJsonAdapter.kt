/*
 * Reads and writes MediaSize as a JSON object with required "portrait" and "landscape" keys,
 * handing each side to one MediaOrientationSize adapter obtained from the Moshi instance. Reading
 * collects both sides while scanning keys in any order, then constructs MediaSize. A missing key
 * is therefore reported only after the whole object has been consumed.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MediaSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One adapter serves both keys because both sides have the same type.
   */
  private val orientationSizeAdapter: JsonAdapter<MediaSize.MediaOrientationSize> =
      moshi.adapter(MediaSize.MediaOrientationSize::class.java, emptySet(), "portrait")

  override fun fromJson(reader: JsonReader): MediaSize {
    var portrait: MediaSize.MediaOrientationSize? = null
    var landscape: MediaSize.MediaOrientationSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> portrait = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "portrait", "portrait", reader)

        // A duplicate landscape key overwrites the earlier value, and a null one throws
        // unexpectedNull.
        1 -> landscape = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "landscape", "landscape", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"portrait": {...}} with no landscape key throws missingProperty for landscape
    // after endObject.
    return MediaSize(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: MediaSize?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Portrait is always written before landscape, each as a nested object.
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, `value`.portrait)
    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, `value`.landscape)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MediaSize").append(')') }
}

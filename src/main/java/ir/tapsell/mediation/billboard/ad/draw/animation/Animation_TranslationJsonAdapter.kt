/*
 * Converts Animation.Translation to and from a JSON object with the keys valuesOfX, valuesOfY and
 * config. All three are required and none has a default, so fromJson needs no bit mask or
 * reflective constructor. It collects the fields, validates them, and calls the constructor
 * directly. toJson writes the three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class Animation_TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Translation>() {
  /**
   * selectName maps each key to its index in this list, and the branches in fromJson are numbered
   * to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
      "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "valuesOfX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  public override fun fromJson(reader: JsonReader): Animation.Translation {
    var valuesOfX: List<Float>? = null
    var valuesOfY: List<Float>? = null
    var config: AnimationConfig? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an unmatched name returns -1, whose value
      // is skipped without error.
      when (reader.selectName(options)) {
        0 -> valuesOfX = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX",
            "valuesOfX", reader)
        1 -> valuesOfY = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY",
            "valuesOfY", reader)
        2 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only after the whole object has been read, so keys may come in any
    // order; a missing key throws missingProperty naming the field.
    if (valuesOfX == null) {
      throw Util.missingProperty("valuesOfX", "valuesOfX", reader)
    }

    if (valuesOfY == null) {
      throw Util.missingProperty("valuesOfY", "valuesOfY", reader)
    }

    if (config == null) {
      throw Util.missingProperty("config", "config", reader)
    }

    return Animation.Translation(
        valuesOfX = valuesOfX,
        valuesOfY = valuesOfY,
        config = config
    )
  }

  /**
   * Rejects null with a NullPointerException; the adapter must be wrapped with nullSafe() to write
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: Animation.Translation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valuesOfX")
    valuesAdapter.toJson(writer, value_.valuesOfX)
    writer.name("valuesOfY")
    valuesAdapter.toJson(writer, value_.valuesOfY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter").append('(').append("Animation.Translation").append(')')
    }
}

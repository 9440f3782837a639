/*
 * Converts DimensionSize.Percentage to and from a JSON object with a single "amount" key read as a
 * Float, so a value such as 50 or 0.5 is kept as written. Keys other than amount are skipped, and
 * a repeated amount keeps its last value. The value is built only after the object is closed.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DimensionSize_PercentageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DimensionSize.Percentage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val amountAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "amount")

  override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
    var amount: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null amount fails at once, while a missing one fails only after the whole object has
        // been read.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"amount": 25, "x": 1} yields Percentage(25.0f) after x is skipped.
    return DimensionSize.Percentage(
        value = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: DimensionSize.Percentage?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, `value`.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Percentage").append(')') }
}

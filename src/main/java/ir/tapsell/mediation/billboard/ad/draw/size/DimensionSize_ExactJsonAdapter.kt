/*
 * Converts DimensionSize.Exact to and from a JSON object whose only known key is "amount", holding
 * an integer. Reading walks the object key by key, keeps the last amount seen and builds the value
 * once the object closes. Writing emits that single key.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DimensionSize_ExactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DimensionSize.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val amountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  override fun fromJson(reader: JsonReader): DimensionSize.Exact {
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for amount is rejected here. A key that is absent altogether is
        // caught after the loop instead.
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
    // Reaching this point without any amount key, as with {}, throws missingProperty.
    return DimensionSize.Exact(
        value = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: DimensionSize.Exact?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, `value`.value)
    writer.endObject()
  }

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')') }
}

/*
 * Reads and writes a Position.SidePosition as a JSON object with the keys elementTag, elementSide
 * and margin. Each value goes through an adapter taken from the Moshi instance when the adapter is
 * built. fromJson accepts the keys in any order and collects them into nullable locals. It skips
 * unknown keys and builds the object only after the closing brace, so all three keys are required
 * and none may be JSON null. toJson writes all three keys back in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Position_SidePositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Position.SidePosition>() {

  /**
   * selectName returns indices 0, 1 and 2 for these names in this order, and the when branches
   * below rely on that order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("elementTag", "elementSide", "margin")

  private val elementTagAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "elementTag")

  private val elementSideAdapter: JsonAdapter<Position.ElementSide> =
      moshi.adapter(Position.ElementSide::class.java, emptySet(), "elementSide")

  private val marginAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "margin")

  override fun fromJson(reader: JsonReader): Position.SidePosition {
    var elementTag: String? = null
    var elementSide: Position.ElementSide? = null
    var margin: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated, its later value overwrites the earlier one. The index -1 means the
      // name is not in options.
      when (reader.selectName(options)) {
        0 -> elementTag = elementTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag", "elementTag", reader)
        1 -> elementSide = elementSideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementSide", "elementSide", reader)
        2 -> margin = marginAdapter.fromJson(reader) ?: throw Util.unexpectedNull("margin", "margin", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null here means its key never appeared in the object, which raises a
    // missing-property error naming that key.
    var result = Position.SidePosition(
        elementTag = elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
        elementSide = elementSide ?: throw Util.missingProperty("elementSide", "elementSide", reader),
        margin = margin ?: throw Util.missingProperty("margin", "margin", reader))
    return result
  }

  override fun toJson(writer: JsonWriter, value: Position.SidePosition?) {
    if (value == null) {
      // A null value is rejected rather than written as JSON null. Callers that need JSON null
      // wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("elementTag")
    elementTagAdapter.toJson(writer, value.elementTag)
    writer.name("elementSide")
    elementSideAdapter.toJson(writer, value.elementSide)
    writer.name("margin")
    marginAdapter.toJson(writer, value.margin)
    writer.endObject()
  }

  /**
   * The capacity of 43 is the exact label length: 21 characters of prefix, 21 for the type name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Position.SidePosition").append(')')
    }
}

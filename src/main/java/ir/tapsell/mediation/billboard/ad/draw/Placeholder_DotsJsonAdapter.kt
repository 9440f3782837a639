/*
 * Converts Placeholder.Dots to and from JSON with the same three keys and defaulting scheme as the
 * circular adapter. While reading, fromJson clears a mask bit for each defaulted key it finds.
 * When all such keys are present it calls the constructor directly. Otherwise it passes the mask
 * to the synthetic default-argument constructor, which is found through reflection on first need
 * and reused afterwards.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Dots
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters

import java.lang.reflect.Constructor

class Placeholder_DotsJsonAdapter(moshi: Moshi) : JsonAdapter<Dots>() {
  public override fun fromJson(reader: JsonReader): Dots {
    var colorNullable: Color.Jsonized? = null
    var backgroundColorNullable: Color.Jsonized? = null
    var sizeNullable: DimensionSize? = null
    // Bits 1 and 2 stand for backgroundColor and size. A bit still set at the end makes that field
    // take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key it doesn't list.
      when (reader.selectName(options)) {
        0 -> colorNullable = colorAdapter.fromJson(reader)   // color
        1 -> {
          backgroundColorNullable = colorAdapter.fromJson(reader)   // backgroundColor
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          sizeNullable = sizeAdapter.fromJson(reader)   // size
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their whole value, so extra fields in the JSON
          // don't fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object holding only backgroundColor leaves mask0 at ~2, so size falls back
    // to its default through the reflective constructor.
    if (mask0 == 0x00000006.inv()) {
      return Dots(
        color = colorNullable,
        backgroundColor = backgroundColorNullable,
        size = sizeNullable
      )
    } else {
      // The lookup can run more than once if threads race before the field is set.
      val localConstructor: Constructor<Dots> = this.constructorRef ?:
          Dots::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(colorNullable, backgroundColorNullable, sizeNullable, mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Dots?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    // Every key is written on each call, null values included, and it is left to the writer what
    // happens to nulls.
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  public override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(Placeholder.Dots)", 38,
      "StringBuilder(capacity).\u2026builderAction).toString()")

  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      MoshiAdapters.adapter(moshi, Color.Jsonized::class.java, "color", "moshi.adapter(Color.Json\u2026ava, emptySet(), \"color\")")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      MoshiAdapters.adapter(moshi, DimensionSize::class.java, "size", "moshi.adapter(DimensionS\u2026java, emptySet(), \"size\")")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Dots>? = null
}

/*
 * Converts Placeholder.Circular to and from a JSON object with the keys color, backgroundColor and
 * size. fromJson records in a bit mask which defaulted keys were present. It then builds the
 * result either through the plain constructor or, when a default must fill in, through a
 * default-argument constructor found by reflection and cached. Field adapters come from the Moshi
 * instance once, at construction.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Circular
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters

import java.lang.reflect.Constructor

class Placeholder_CircularJsonAdapter(moshi: Moshi) :
    JsonAdapter<Circular>() {
  public override fun fromJson(reader: JsonReader): Circular {
    var colorNullable: Color.Jsonized? = null
    var backgroundColorNullable: Color.Jsonized? = null
    var sizeNullable: DimensionSize? = null
    // A set bit means the Kotlin default is used for that parameter, so every field starts as
    // defaulted. Bit 0 (color) is never cleared because color has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing color key leaves null, which the nullable field accepts.
        0 -> colorNullable = colorAdapter.fromJson(reader)   // color
        1 -> {
          backgroundColorNullable = colorAdapter.fromJson(reader)   // backgroundColor
          // The bit is cleared even when the JSON value is null, so an explicit null is passed
          // rather than the default.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          sizeNullable = sizeAdapter.fromJson(reader)   // size
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only if both backgroundColor and size appeared. With just color and size, mask0
    // is ~4, so the reflective path runs with bit 1 set.
    if (mask0 == 0x00000006.inv()) {
      return Circular(
        color = colorNullable,
        backgroundColor = backgroundColorNullable,
        size = sizeNullable
      )
    } else {
      // Looked up once with the mask and marker parameters appended, then kept in constructorRef.
      val localConstructor: Constructor<Circular> = this.constructorRef ?:
          Circular::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(colorNullable, backgroundColorNullable, sizeNullable, mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Circular?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    colorAdapter.toJson(writer, value_.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.endObject()
  }

  public override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(Placeholder.Circular)", 42,
      "StringBuilder(capacity).\u2026builderAction).toString()")

  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      MoshiAdapters.adapter(moshi, Color.Jsonized::class.java, "color", "moshi.adapter(Color.Json\u2026ava, emptySet(), \"color\")")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      MoshiAdapters.adapter(moshi, DimensionSize::class.java, "size", "moshi.adapter(DimensionS\u2026java, emptySet(), \"size\")")

  /**
   * Volatile so that a constructor stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<Placeholder.Circular>? = null
}

/*
 * Converts Placeholder.Icon to and from JSON with the keys color, backgroundColor, size and name.
 * backgroundColor and size are tracked in a default mask as in the other placeholder adapters.
 * name is required: fromJson fails on an explicit null as soon as it reads one, and fails on a
 * missing key only after the object is closed. The default-argument constructor is resolved
 * reflectively on first need and cached for later reads.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder.Icon
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters

import java.lang.reflect.Constructor

class Placeholder_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {
  public override fun fromJson(reader: JsonReader): Icon {
    var colorNullable: Color.Jsonized? = null
    var backgroundColorNullable: Color.Jsonized? = null
    var sizeNullable: DimensionSize? = null
    var nameNullable: String? = null
    // Only bits 1 and 2 are ever cleared, because name has no default and so needs no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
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
        // Reading the value also advances the reader, so the thrown error points at the offending
        // name.
        3 -> {
          // name was defined as non-null, so we should make sure we didn't get a null value
          nameNullable = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // name is checked on both branches. An object without a name key therefore fails whichever
    // constructor path is chosen, after the whole object has been consumed.
    if (mask0 == 0x00000006.inv()) {
      return Icon(
        color = colorNullable,
        backgroundColor = backgroundColorNullable,
        size = sizeNullable,
        name = nameNullable ?: throw Util.missingProperty("name", "name", reader)
      )
    } else {
      // This parameter list includes String for name before the mask and marker, mirroring the
      // order in which Icon declares its fields.
      val localConstructor: Constructor<Icon> = this.constructorRef ?:
          Icon::class.java.getDeclaredConstructor(Color.Jsonized::class.java,
          Color.Jsonized::class.java, DimensionSize::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          colorNullable,
          backgroundColorNullable,
          sizeNullable,
          nameNullable ?: throw Util.missingProperty("name", "name", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Icon?) {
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
    writer.name("name")
    // name is non-null in Icon, so this always writes a string value.
    nameAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(Placeholder.Icon)", 38,
      "StringBuilder(capacity).\u2026builderAction).toString()")

  /**
   * The order here fixes the indices that selectName returns in fromJson, where 3 means name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
      "size", "name")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      MoshiAdapters.adapter(moshi, Color.Jsonized::class.java, "color", "moshi.adapter(Color.Json\u2026ava, emptySet(), \"color\")")

  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      MoshiAdapters.adapter(moshi, DimensionSize::class.java, "size", "moshi.adapter(DimensionS\u2026java, emptySet(), \"size\")")

  /**
   * Typed as non-null String, which is why fromJson checks its result for null.
   */
  private val nameAdapter: JsonAdapter<String> =
      MoshiAdapters.adapter(moshi, String::class.java, "name", "moshi.adapter(String::cl\u2026emptySet(),\n      \"name\")")

  @Volatile
  private var constructorRef: Constructor<Placeholder.Icon>? = null
}

/*
 * Converts Animation.Rotation to and from a JSON object with the keys values, pivotX, pivotY and
 * config. The constructor obtains one Moshi adapter for each field type. fromJson accepts the keys
 * in any order and skips unknown ones; it rejects an explicit null and requires values and config.
 * pivotX and pivotY may be absent: a bit mask then sends construction through the class's
 * default-argument constructor, so the class's own defaults fill the gaps. toJson writes all four
 * keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
  /**
   * selectName returns the index of a key in this list, so the numbered branches in fromJson
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
      "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  /**
   * A single Float adapter serves both pivotX and pivotY.
   */
  private val pivotAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "pivotX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  /**
   * The reflective default-argument constructor is looked up on the first decode that lacks a
   * pivot, then stored here and reused by later decodes.
   */
  @Volatile
  private var constructorRef: Constructor<Animation.Rotation>? = null

  public override fun fromJson(reader: JsonReader): Animation.Rotation {
    var values: List<Float>? = null
    var config: AnimationConfig? = null
    // Starts with every bit set, and a set bit tells the default-argument constructor to use that
    // parameter's default. Reading pivotX, constructor parameter 1, clears 0x2, and reading
    // pivotY, parameter 2, clears 0x4.
    var constructoredParamIndexMask: Int = -1
    var pivotX: Float? = 0f
    var pivotY: Float? = 0f

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, each read overwrites the earlier value, so the last occurrence wins.
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values",
            reader)
        1 -> {
          pivotX = pivotAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pivotX", "pivotX", reader)
          constructoredParamIndexMask = constructoredParamIndexMask and 0x2.inv()
        }
        2 -> {
          pivotY = pivotAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pivotY", "pivotY", reader)
          constructoredParamIndexMask = constructoredParamIndexMask and 0x4.inv()
        }
        3 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 1 and 2 cleared, meaning both pivots were read, so the plain
    // constructor is enough. For example, if only pivotX arrives the mask is 0xFFFFFFFD, which
    // sends decoding to the else branch, where pivotY falls back to its default.
    if (constructoredParamIndexMask == 0xFFFFFFF9.toInt()) {
      if (values == null) throw Util.missingProperty("values", "values", reader)
      val pivotXValue: Float = pivotX!!
      val pivotYValue: Float = pivotY!!
      if (config == null) throw Util.missingProperty("config", "config", reader)
      return Animation.Rotation(values!!, pivotXValue, pivotYValue, config!!)
    } else {
      val localConstructor: Constructor<Animation.Rotation>? = this.constructorRef ?:
          Animation.Rotation::class.java.getDeclaredConstructor(List::class.java, Float::class.java,
          Float::class.java, AnimationConfig::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Required fields are checked only after the constructor lookup, so a missing values or
      // config still fails with missingProperty.
      if (values == null) throw Util.missingProperty("values", "values", reader)
      if (config == null) throw Util.missingProperty("config", "config", reader)
      // The trailing null fills the marker parameter. The placeholder 0f held in a pivot local is
      // ignored while that pivot's bit is still set.
      val localInstance: Animation.Rotation? = localConstructor!!.newInstance(values,
          pivotX, pivotY, config, constructoredParamIndexMask, null)
      return localInstance!!
    }
  }

  /**
   * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe is the
   * way to allow null.
   */
  public override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("pivotX")
    pivotAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    pivotAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append('(').append("Animation.Rotation").append(')')
    }
}

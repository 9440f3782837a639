/*
 * Converts Animation.Scale to and from a JSON object with the keys valuesOfX, valuesOfY, pivotX,
 * pivotY and config. fromJson reads the keys in any order and skips unknown names. It throws on an
 * explicit null and on a missing valuesOfX, valuesOfY or config. If either pivot is absent, a bit
 * mask makes it build the object through the reflective default-argument constructor so the class
 * defaults apply. toJson always writes all five keys in declaration order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
  /**
   * The position of each name here is the number selectName returns, and the when branches below
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY", "pivotX",
      "pivotY", "config")

  /**
   * valuesOfX and valuesOfY both use this one List<Float> adapter.
   */
  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "valuesOfX")

  private val pivotAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "pivotX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  /**
   * Holds the reflective constructor after its first lookup so that later decodes skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Animation.Scale>? = null

  public override fun fromJson(reader: JsonReader): Animation.Scale {
    var valuesOfX: List<Float>? = null
    var valuesOfY: List<Float>? = null
    var config: AnimationConfig? = null
    // All bits start set, meaning "use the default". pivotX is constructor parameter 2 and pivotY
    // is parameter 3, so reading them clears 0x4 and 0x8 respectively.
    var constructoredParamIndexMask: Int = -1
    var pivotX: Float? = 0f
    var pivotY: Float? = 0f

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null JSON values are rejected here, while absent keys are reported only after the loop,
        // through missingProperty.
        0 -> valuesOfX = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX",
            "valuesOfX", reader)
        1 -> valuesOfY = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY",
            "valuesOfY", reader)
        2 -> {
          pivotX = pivotAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pivotX", "pivotX", reader)
          constructoredParamIndexMask = constructoredParamIndexMask and 0x4.inv()
        }
        3 -> {
          pivotY = pivotAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pivotY", "pivotY", reader)
          constructoredParamIndexMask = constructoredParamIndexMask and 0x8.inv()
        }
        4 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF3 is -1 with bits 2 and 3 cleared, so both pivots were present and the direct
    // constructor is used. With only pivotY present the mask is 0xFFFFFFFB, which takes the
    // reflective branch, where pivotX keeps its default.
    if (constructoredParamIndexMask == 0xFFFFFFF3.toInt()) {
      if (valuesOfX == null) throw Util.missingProperty("valuesOfX", "valuesOfX", reader)
      if (valuesOfY == null) throw Util.missingProperty("valuesOfY", "valuesOfY", reader)
      val pivotXValue: Float = pivotX!!
      val pivotYValue: Float = pivotY!!
      if (config == null) throw Util.missingProperty("config", "config", reader)
      return Animation.Scale(valuesOfX!!, valuesOfY!!, pivotXValue, pivotYValue, config!!)
    } else {
      // The constructor signature is the five real parameters followed by the int mask and the
      // marker type, matching Kotlin's synthetic default-argument constructor.
      val localConstructor: Constructor<Animation.Scale>? = this.constructorRef ?:
          Animation.Scale::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Float::class.java, Float::class.java, AnimationConfig::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      if (valuesOfX == null) throw Util.missingProperty("valuesOfX", "valuesOfX", reader)
      if (valuesOfY == null) throw Util.missingProperty("valuesOfY", "valuesOfY", reader)
      if (config == null) throw Util.missingProperty("config", "config", reader)
      // The final null goes to the marker parameter. A pivot whose bit is still set is replaced by
      // its default, so the local 0f never reaches the object.
      val localInstance: Animation.Scale? = localConstructor!!.newInstance(valuesOfX, valuesOfY,
          pivotX, pivotY, config, constructoredParamIndexMask, null)
      return localInstance!!
    }
  }

  /**
   * A null value throws NullPointerException; callers must use nullSafe() to write null.
   */
  public override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valuesOfX")
    valuesAdapter.toJson(writer, value_.valuesOfX)
    writer.name("valuesOfY")
    valuesAdapter.toJson(writer, value_.valuesOfY)
    writer.name("pivotX")
    pivotAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    pivotAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter").append('(').append("Animation.Scale").append(')')
    }
}

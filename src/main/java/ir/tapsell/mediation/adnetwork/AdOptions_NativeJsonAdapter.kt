/*
 * Reads and writes the native ad options as a JSON object with a single autoPlay key. fromJson
 * records in a bit mask whether autoPlay appeared. If it did, the public constructor runs. If not,
 * a defaults constructor, looked up by reflection once and then cached, fills autoPlay with its
 * declared default. toJson always writes the key.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/*
 * Generated code with Moshi code-gen
 * Do not modify this file nor extend this class
 */
internal class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdOptions.Native>() {
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("autoPlay")

  private val autoPlayAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoPlay")

  /**
   * The field is volatile so that a constructor cached by one thread is visible to others. If
   * threads race, each repeats the lookup and stores an equal result.
   */
  @Volatile
  private var constructorRef: Constructor<AdOptions.Native>? = null

  override fun fromJson(reader: JsonReader): AdOptions.Native {
    var autoPlay: Boolean? = false
    // A mask with all bits set means every parameter still takes its default. Bit 0 stands for
    // autoPlay.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          autoPlay = autoPlayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoPlay",
              "autoPlay", reader)
          // Clearing bit 0 turns -1 into 0xfffffffe, which is -2, and marks autoPlay as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // With a single parameter, -2 means autoPlay was read. Any other mask, here only -1, sends
    // control to the defaults constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      // Non-null value `autoPlay` was provided, so the public constructor is called.
      return AdOptions.Native(
          autoPlay = autoPlay!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdOptions.Native> = this.constructorRef ?:
          AdOptions.Native::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The arguments are the autoPlay slot, the mask that tells the constructor which values to
      // replace with defaults, and null for the marker parameter.
      return localConstructor.newInstance(
          autoPlay,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdOptions.Native?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("autoPlay")
    autoPlayAdapter.toJson(writer, value.autoPlay)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AdOptions.Native").append(')')
    }
}

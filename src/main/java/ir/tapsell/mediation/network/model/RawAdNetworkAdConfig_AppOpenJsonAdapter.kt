/*
 * Converts RawAdNetworkAdConfig.AppOpen to and from JSON with Moshi. fromJson reads the keys in
 * any order and requires adNetwork, zoneId, gapTime and timeout. It tracks whether options
 * appeared in a bit mask, and that mask decides between the plain constructor and Kotlin's
 * synthetic defaults constructor. toJson writes all five fields back in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_AppOpenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
  /**
   * The order of these names sets the indices 0 to 4 that selectName returns in fromJson;
   * reordering them would send values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * Holds the defaults constructor after the first reflective lookup, so later decodes without
   * options skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')')
  }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // All bits start set, and a set bit means "use the default"; only bit 4, matching options as
    // the fifth constructor parameter, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId"
            , reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> {
          options_ = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          // Clearing bit 4 turns -1 into 0xffffffef, which is -17, and records that options came
          // from the JSON.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the JSON has an options key, mask0 is -17 and the plain constructor runs. When it lacks
    // one, mask0 stays -1, so the defaults path gets a null options value and falls back to
    // AdOptions.AppOpen.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RawAdNetworkAdConfig.AppOpen(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader)
              ,
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options_ as AdOptions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> =
          this.constructorRef ?:
          RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The synthetic constructor takes the five parameters, then the mask, then a null marker.
      // Any required field still null here throws a missing-property error, while an explicit JSON
      // null has already failed above.
      return localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.AppOpen?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every field, including a default options value, so the output always carries all five
    // keys.
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

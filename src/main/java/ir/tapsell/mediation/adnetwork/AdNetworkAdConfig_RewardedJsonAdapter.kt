/*
 * Converts the rewarded ad config to and from a JSON object through Moshi. fromJson reads each
 * known key through that key's adapter into a nullable local and skips unknown keys. Once the
 * object closes, it builds the config. toJson writes all five keys in a fixed order. One Time
 * adapter serves both gapTime and timeout. Every field is required and must not be null, so an
 * explicit null or a missing key throws an exception built by Util.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

/*
 * Generated code with Moshi code-gen
 * Do not modify this file nor extend this class
 */
internal class AdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdNetworkAdConfig.Rewarded>() {
  /**
   * The order of these names fixes the when branches in fromJson. selectName returns 0 for
   * adNetwork through 4 for options, and -1 for any other key.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * This adapter is also used for timeout, because both fields have the Time type.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(nameOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
            reader)
        2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        // The error names the local options_ together with the JSON key options.
        4 -> options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are missing, the error names
    // adNetwork first.
    return AdNetworkAdConfig.Rewarded(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Rewarded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    // timeout reuses the same Time adapter as gapTime, so both fields are written in the same
    // form.
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Rewarded").append(')')
    }
}

/*
 * Converts AdNetworkFillResponse to and from JSON by handing each of its five properties to a
 * Moshi adapter built once in the constructor. Reading records in a bitmask which defaulted
 * properties appeared, then calls either the primary constructor or the synthetic defaults
 * constructor so that absent fields take their Kotlin defaults. Writing emits all five keys in a
 * fixed order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkFillResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkFillResponse>() {
  /**
   * The order of keys here fixes the indices 0 to 4 that selectName returns and that fromJson
   * switches on, so a reorder must be mirrored there.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency",
      "errorMessage", "subNetworksResponse")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @JvmField
  val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
      moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

  @JvmField
  val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
      "latency")

  @JvmField
  val errorMessageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorMessage")

  @JvmField
  val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "subNetworksResponse")

  /**
   * fromJson looks this up lazily and then reuses it; if two threads race, each may reflect once
   * and store its own constructor.
   */
  @Volatile
  @JvmField
  var cachedConstructor: Constructor<AdNetworkFillResponse>? = null

  override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
    // Starts with every bit set, and reading status, latency, errorMessage or subNetworksResponse
    // clears bit 1, 2, 3 or 4; a bit still set means use the default, and bit 0 for name is never
    // cleared.
    var mask0 = -1
    var name: String? = null
    var status: AdNetworkFillStatus? = null
    var latency: Time? = null
    var errorMessage: String? = null
    var subNetworksResponse: List<AdNetworkFillResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys missing from options are skipped along with their values, so extra JSON fields
          // are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for name throws here, while an absent name throws only after the object
        // ends.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // An explicit null is accepted here, unlike status and subNetworksResponse, which throw
          // on null.
          latency = latencyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          errorMessage = errorMessageAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          subNetworksResponse =
              subNetworksResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "subNetworksResponse", "subNetworksResponse", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
      }
    }
    reader.endObject()
    // Every property with a default value was present, so the primary constructor is used.
    if (mask0 == 0xffffffe1.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AdNetworkFillResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        status = status as AdNetworkFillStatus,
        latency = latency,
        errorMessage = errorMessage,
        subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
      )
    } else {
      @Suppress("DEPRECATION")
      var localConstructor: Constructor<AdNetworkFillResponse>? = this.cachedConstructor
      if (localConstructor == null) {
        // The parameter list matches the synthetic constructor Kotlin emits for default arguments:
        // the five properties, an Int mask, then the marker.
        localConstructor =
            AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java,
            AdNetworkFillStatus::class.java, Time::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.cachedConstructor = it }
      }
      // Properties still null are passed as is, and the constructor replaces each one whose mask
      // bit is set with its default.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          status,
          latency,
          errorMessage,
          subNetworksResponse,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdNetworkFillResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.name("latency")
    latencyAdapter.toJson(writer, value.latency)
    writer.name("errorMessage")
    errorMessageAdapter.toJson(writer, value.errorMessage)
    writer.name("subNetworksResponse")
    subNetworksResponseAdapter.toJson(writer, value.subNetworksResponse)
    writer.endObject()
  }

  /**
   * Capacity 43 is exactly the length of GeneratedJsonAdapter(AdNetworkFillResponse).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')') }
}

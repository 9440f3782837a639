/*
 * Converts TrackInApp objects to and from JSON objects using Moshi, mapping the "action" and
 * "campaignId" keys to the name and messageId properties and carrying data, event, id, signature,
 * time and type alongside. The Moshi instance supplies per-type adapters once at construction, and
 * both directions share them. fromJson reads keys in any order into locals, records in a bitmask
 * whether "data" appeared, picks a constructor from that mask, and then assigns the properties
 * that are not constructor parameters. toJson writes the same eight keys back in a fixed order.
 */
package ir.dorravo.notification.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

public class TrackInAppJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackInApp>() {
  /**
   * The order of this list fixes the indices selectName returns, 0 for "action" through 7 for
   * "type", so reordering it means reordering the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "campaignId", "data",
      "event", "id", "signature", "time", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "signature")

  /**
   * The Moshi instance must be able to resolve Time, or moshi.adapter throws while this adapter is
   * being built.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  @Volatile
  private var constructorRef: Constructor<TrackInApp>? = null

  override fun fromJson(reader: JsonReader): TrackInApp? {
    var action: String? = null
    var campaignId: String? = null
    var data: Map<String, String>? = null
    var event: String? = null
    var id: String? = null
    var signature: String? = null
    var signatureSet = false
    var time: Time? = null
    var type: String? = null
    // The mask starts with every bit set, and bit 2 stands for the third constructor parameter,
    // data, meaning it still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          action = stringAdapter.fromJson(reader)
          if (action == null) {
            // An explicit JSON null for a required string fails here, and the error reports
            // property "name" and key "action".
            throw Util.unexpectedNull("name", "action", reader)
          }
        }
        1 -> {
          campaignId = stringAdapter.fromJson(reader)
          if (campaignId == null) {
            throw Util.unexpectedNull("messageId", "campaignId", reader)
          }
        }
        2 -> {
          data = nullableMapOfStringStringAdapter.fromJson(reader)
          // Clearing bit 2 (0xfffffffb is ~4) records that data was present, even if its value was
          // null, so -1 becomes -5.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          event = stringAdapter.fromJson(reader)
          if (event == null) {
            throw Util.unexpectedNull("event", "event", reader)
          }
        }
        4 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        5 -> {
          // signatureSet tells an explicit null apart from an absent key, because signature is the
          // one string here that may be null.
          signature = nullableStringAdapter.fromJson(reader)
          signatureSet = true
        }
        6 -> {
          time = timeAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        7 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
      }
    }
    reader.endObject()
    val localResult: TrackInApp
    // A mask of -5 means data was read, so all three arguments are known and the primary
    // constructor is called directly. Otherwise the mask is still -1, and the Kotlin
    // default-arguments constructor receives it plus a null marker, so data takes its declared
    // default.
    if (mask0 == -5) {
      if (action == null) {
        throw Util.missingProperty("name", "action", reader)
      }
      if (campaignId == null) {
        throw Util.missingProperty("messageId", "campaignId", reader)
      }
      localResult = TrackInApp(action, campaignId, data)
    } else {
      val localConstructor: Constructor<TrackInApp> = this.constructorRef
          ?: TrackInApp::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Map::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if (action == null) {
        throw Util.missingProperty("name", "action", reader)
      }
      if (campaignId == null) {
        throw Util.missingProperty("messageId", "campaignId", reader)
      }
      localResult = localConstructor.newInstance(action, campaignId, data, mask0, null)
    }
    // Properties outside the constructor are assigned afterwards, and a missing key keeps whatever
    // value the new object already holds.
    localResult.event = event ?: localResult.event
    localResult.id = id ?: localResult.id
    localResult.signature = if (signatureSet) signature else localResult.signature
    localResult.time = time ?: localResult.time
    localResult.type = type ?: localResult.type
    return localResult
  }

  override fun toJson(writer: JsonWriter, value: TrackInApp?) {
    if (value == null) {
      // Null is rejected, so callers that need to write null must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All eight keys are always written. For data and signature, whether a null is emitted depends
    // on the writer's serializeNulls setting.
    writer.name("action")
    stringAdapter.toJson(writer, value.name)
    writer.name("campaignId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("data")
    nullableMapOfStringStringAdapter.toJson(writer, value.data)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value.signature)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * The capacity of 32 is exactly the length of "GeneratedJsonAdapter(TrackInApp)": 21 + 10 + 1.
   */
  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("TrackInApp").append(')')
  }
}

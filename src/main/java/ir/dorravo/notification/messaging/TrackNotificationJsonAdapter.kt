/*
 * Converts TrackNotification objects to and from JSON with Moshi, sending messageId under the key
 * "trackId" and name under "action", together with data, event, id, signature, time and type.
 * Adapters for String, the string map and Time are fetched from the Moshi instance when this
 * adapter is built, and both directions reuse them. fromJson collects keys into locals in whatever
 * order they arrive and tracks in a bitmask whether "data" was seen. It then builds the object
 * through the primary or the default-arguments constructor and assigns the remaining properties.
 * toJson emits the eight keys in a fixed order.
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

public class TrackNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrackNotification>() {
  /**
   * Each position here is the index selectName yields, so "trackId" is 1 and "type" is 7. The when
   * branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "trackId", "data",
      "event", "id", "signature", "time", "type")

  /**
   * One non-null String adapter serves action, trackId, event, id and type. The "name" argument
   * only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "signature")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "time")

  /**
   * The constructor is looked up reflectively only on the default-arguments path and then reused.
   * The volatile field publishes it across threads.
   */
  @Volatile
  private var constructorRef: Constructor<TrackNotification>? = null

  override fun fromJson(reader: JsonReader): TrackNotification? {
    var action: String? = null
    var trackId: String? = null
    var data: Map<String, String>? = null
    var event: String? = null
    var id: String? = null
    var signature: String? = null
    var signatureSet = false
    var time: Time? = null
    var type: String? = null
    // All bits set means every defaultable parameter is pending. Only bit 2, for data, is ever
    // cleared.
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
            throw Util.unexpectedNull("name", "action", reader)
          }
        }
        1 -> {
          trackId = stringAdapter.fromJson(reader)
          if (trackId == null) {
            // The error names both sides of the mapping: the property messageId and the JSON key
            // trackId.
            throw Util.unexpectedNull("messageId", "trackId", reader)
          }
        }
        2 -> {
          data = nullableMapOfStringStringAdapter.fromJson(reader)
          // Masking with ~4 turns -1 into -5, and this happens even when "data" held an explicit
          // null.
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
          // Unlike the other optional keys, an explicit null here still overwrites the object's
          // signature, because the flag, not the value, decides.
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
    val localResult: TrackNotification
    // Required keys are checked only after endObject. This way an absent "action" or "trackId"
    // throws missingProperty rather than failing mid-read.
    if (mask0 == -5) {
      if (action == null) {
        throw Util.missingProperty("name", "action", reader)
      }
      if (trackId == null) {
        throw Util.missingProperty("messageId", "trackId", reader)
      }
      localResult = TrackNotification(action, trackId, data)
    } else {
      // The constructor's parameters are the three declared ones plus an int mask and a marker.
      // newInstance passes the mask and a null marker.
      val localConstructor: Constructor<TrackNotification> = this.constructorRef
          ?: TrackNotification::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Map::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      if (action == null) {
        throw Util.missingProperty("name", "action", reader)
      }
      if (trackId == null) {
        throw Util.missingProperty("messageId", "trackId", reader)
      }
      localResult = localConstructor.newInstance(action, trackId, data, mask0, null)
    }
    // Elvis keeps the object's existing value for any key absent from the JSON. Explicit nulls for
    // these were already rejected while reading.
    localResult.event = event ?: localResult.event
    localResult.id = id ?: localResult.id
    localResult.signature = if (signatureSet) signature else localResult.signature
    localResult.time = time ?: localResult.time
    localResult.type = type ?: localResult.type
    return localResult
  }

  override fun toJson(writer: JsonWriter, value: TrackNotification?) {
    if (value == null) {
      // This adapter never writes null itself. A nullSafe() wrapper handles null values before
      // they reach this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value.name)
    writer.name("trackId")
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
   * 39 matches the output length: 21 characters of prefix, 17 of "TrackNotification" and one
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TrackNotification").append(')')
  }
}

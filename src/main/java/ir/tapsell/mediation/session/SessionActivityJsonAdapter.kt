/*
 * Reads and writes SessionActivity as a JSON object with four keys, handing each value to a Moshi
 * adapter for its type. Decoding collects fields into nullables while scanning keys in any order,
 * then builds the object only once all four have been seen. Encoding writes the keys in a fixed
 * order.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

internal class SessionActivityJsonAdapter(moshi: Moshi) : JsonAdapter<SessionActivity>() {
  /**
   * The key order fixes the indices 0 to 3 that selectName returns and fromJson switches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "startTime",
      "originalStartTime", "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * One Time adapter serves both startTime and originalStartTime.
   */
  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "startTime")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "duration")

  override fun fromJson(reader: JsonReader): SessionActivity {
    var name: String? = null
    var startTime: Time? = null
    var originalStartTime: Time? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key fails at once via unexpectedNull, unlike an absent
      // key.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> startTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
            "startTime", reader)
        2 -> originalStartTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalStartTime",
            "originalStartTime", reader)
        3 -> duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
            "duration", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any key never seen throws missingProperty; duplicate keys keep the last value read.
    return SessionActivity(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
        originalStartTime = originalStartTime ?: throw Util.missingProperty("originalStartTime",
            "originalStartTime", reader),
        duration = duration ?: throw Util.missingProperty("duration", "duration", reader)
    )
  }

  /**
   * Writes all four fields every time, in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value: SessionActivity?) {
    if (value == null) {
      // Null is rejected here; nullable output needs the nullSafe wrapper that the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("startTime")
    timeAdapter.toJson(writer, value.startTime)
    writer.name("originalStartTime")
    timeAdapter.toJson(writer, value.originalStartTime)
    writer.name("duration")
    longAdapter.toJson(writer, value.duration)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SessionActivity").append(')') }
}

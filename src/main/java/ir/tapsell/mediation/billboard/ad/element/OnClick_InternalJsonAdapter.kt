/*
 * Converts OnClick.Internal to and from a JSON object with a single action key. The value goes
 * through the Moshi adapter for the Action enum. Unknown keys are skipped, a null or missing
 * action throws, and writing emits only action, never the type tag.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OnClick_InternalJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OnClick.Internal>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val actionAdapter: JsonAdapter<OnClick.Internal.Action> =
      moshi.adapter(OnClick.Internal.Action::class.java, emptySet(), "action")

  override fun fromJson(reader: JsonReader): OnClick.Internal {
    // This stays null until action is read. If the key repeats, the last value wins.
    var action: OnClick.Internal.Action? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null action throws here.
        0 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
            "action", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"action":"MUTE"} gives Internal(MUTE), and its type becomes INTERNAL through the
    // constructor.
    return OnClick.Internal(
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')')
    }
}

/*
 * Converts between JSON objects and AdResponseModel.PageModel.PauseLayout with Moshi. All four
 * keys are required and non-null: fromJson throws on an explicit null as soon as it reads one, and
 * on an absent key once the object has closed. So no mask or reflective constructor is needed, and
 * the class is built directly. The dismissTime key has no adapter field of its own. It is read and
 * written with the appearTime adapter, since both values are lists of TriggerTime.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel

internal class AdResponseModel_PageModel_PauseLayoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageModel.PauseLayout>() {

  /**
   * The order fixes the indexes matched in fromJson's when branches, so it must not change without
   * renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appearTime", "dismissTime",
      "windowDimLevel", "elements")

  /**
   * Handles both appearTime and dismissTime, which share the List<TriggerTime> type.
   */
  private val appearTimeAdapter: JsonAdapter<List<TriggerTime>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TriggerTime::class.java),
          emptySet(), "appearTime")

  private val windowDimLevelAdapter: JsonAdapter<Float> =
      MoshiAdapters.adapter(moshi, Float::class.java, "windowDimLevel")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
          emptySet(), "elements")

  override fun toString(): String = "GeneratedJsonAdapter(AdResponseModel.PageModel.PauseLayout)"

  override fun fromJson(reader: JsonReader): PageModel.PauseLayout {
    // Each local stays null until its key is read, so null at the end means the key never
    // appeared.
    var appearTime: List<TriggerTime>? = null
    var dismissTime: List<TriggerTime>? = null
    var windowDimLevel: Float? = null
    var elements: List<ElementModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped along with their entire value.
          reader.skipValue()
        }
        0 -> {
          appearTime = appearTimeAdapter.fromJson(reader)
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", reader)
          }
        }
        1 -> {
          // Same list type as appearTime, so the shared adapter parses it.
          dismissTime = appearTimeAdapter.fromJson(reader)
          if (dismissTime == null) {
            throw Util.unexpectedNull("dismissTime", "dismissTime", reader)
          }
        }
        2 -> {
          windowDimLevel = windowDimLevelAdapter.fromJson(reader)
          if (windowDimLevel == null) {
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader)
          }
        }
        3 -> {
          elements = elementsAdapter.fromJson(reader)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader)
          }
        }
      }
    }
    reader.endObject()
    // Example: {"appearTime": [], "dismissTime": [], "windowDimLevel": 0.5} lacks elements and
    // throws missingProperty for it; empty lists pass because only null is checked.
    return PageModel.PauseLayout(
        appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
        dismissTime = dismissTime ?: throw Util.missingProperty("dismissTime", "dismissTime",
            reader),
        windowDimLevel = windowDimLevel ?: throw Util.missingProperty("windowDimLevel",
            "windowDimLevel", reader),
        elements = elements ?: throw Util.missingProperty("elements", "elements", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: PageModel.PauseLayout?) {
    // Writing null is refused; wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("dismissTime")
    // Serialized with the shared list adapter, matching how fromJson reads this key.
    appearTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("windowDimLevel")
    windowDimLevelAdapter.toJson(writer, value.windowDimLevel)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.endObject()
  }
}

/*
 * Converts between JSON objects and AdResponseModel.PageModel with Moshi. fromJson reads each
 * known key through a delegate adapter and rejects explicit nulls for tag, elements,
 * backgroundColor and completeTime. It also keeps a bit mask recording whether completeTime and
 * pauseLayout appeared. When both did, the primary constructor is called. Otherwise a cached,
 * reflectively found default-argument constructor receives the mask and supplies defaults for
 * whichever is missing. toJson writes all six keys.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

internal class AdResponseModel_PageModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PageModel>() {

  /**
   * selectName returns the index in this list, so the numbered branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "elements",
      "backgroundColor", "dismissTime", "completeTime", "pauseLayout")

  private val tagAdapter: JsonAdapter<String> =
      MoshiAdapters.adapter(moshi, String::class.java, "tag")

  private val elementsAdapter: JsonAdapter<List<ElementModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ElementModel::class.java),
          emptySet(), "elements")

  private val backgroundColorAdapter: JsonAdapter<Color.Jsonized> =
      MoshiAdapters.adapter(moshi, Color.Jsonized::class.java, "backgroundColor")

  private val dismissTimeAdapter: JsonAdapter<TriggerTime?> =
      MoshiAdapters.adapter(moshi, TriggerTime::class.java, "dismissTime")

  private val completeTimeAdapter: JsonAdapter<TriggerTime> =
      MoshiAdapters.adapter(moshi, TriggerTime::class.java, "completeTime")

  private val pauseLayoutAdapter: JsonAdapter<PageModel.PauseLayout?> =
      MoshiAdapters.adapter(moshi, PageModel.PauseLayout::class.java, "pauseLayout")

  /**
   * Looked up by reflection only when completeTime or pauseLayout is absent, then reused for later
   * reads.
   */
  @Volatile
  private var cachedConstructor: Constructor<PageModel>? = null

  override fun fromJson(reader: JsonReader): PageModel {
    reader.beginObject()
    // Bit 4 (value 16) tracks completeTime and bit 5 (value 32) tracks pauseLayout; a bit left set
    // asks the synthetic constructor for that parameter's default.
    var mask = -1
    var tag: String? = null
    var elements: List<ElementModel>? = null
    var backgroundColor: Color.Jsonized? = null
    var dismissTime: TriggerTime? = null
    var completeTime: TriggerTime? = null
    var pauseLayout: PageModel.PauseLayout? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          tag = tagAdapter.fromJson(reader)
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader)
          }
        }
        1 -> {
          elements = elementsAdapter.fromJson(reader)
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader)
          }
        }
        2 -> {
          backgroundColor = backgroundColorAdapter.fromJson(reader)
          if (backgroundColor == null) {
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader)
          }
        }
        // dismissTime has neither a null check nor a mask bit, so absent and null both leave it
        // null, and both constructor paths receive that null.
        3 -> dismissTime = dismissTimeAdapter.fromJson(reader)
        4 -> {
          completeTime = completeTimeAdapter.fromJson(reader)
          if (completeTime == null) {
            throw Util.unexpectedNull("completeTime", "completeTime", reader)
          }
          // The bit is cleared only after the null check passes, which is why the primary branch
          // can cast completeTime to non-null.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          pauseLayout = pauseLayoutAdapter.fromJson(reader)
          // An explicit null is accepted here; the key's presence alone clears bit 5, so that null
          // replaces the default.
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 minus 16 and 32. Example: with only pauseLayout present the mask is
    // 0xffffffdf, this test fails, and bit 4 makes the constructor default completeTime.
    return if (mask == 0xffffffcf.toInt()) {
      PageModel(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          elements = elements ?: throw Util.missingProperty("elements", "elements", reader),
          backgroundColor = backgroundColor ?: throw
          Util.missingProperty("backgroundColor", "backgroundColor", reader),
          dismissTime = dismissTime,
          completeTime = completeTime as TriggerTime,
          pauseLayout = pauseLayout
      )
    } else {
      // Parameter types must match PageModel's synthetic constructor exactly: the six properties
      // in order, then the int mask and the marker.
      val localConstructor: Constructor<PageModel> = this.cachedConstructor
          ?: PageModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              Color.Jsonized::class.java, TriggerTime::class.java, TriggerTime::class.java,
              PageModel.PauseLayout::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
          }
      // A null completeTime or pauseLayout here is replaced by its default when its mask bit is
      // still set; the trailing null fills the marker slot.
      localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          elements ?: throw Util.missingProperty("elements", "elements", reader),
          backgroundColor ?: throw Util.missingProperty("backgroundColor", "backgroundColor",
              reader),
          dismissTime,
          completeTime,
          pauseLayout,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PageModel?) {
    // Nulls are never written; callers needing them wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("elements")
    elementsAdapter.toJson(writer, value.elements)
    writer.name("backgroundColor")
    backgroundColorAdapter.toJson(writer, value.backgroundColor)
    writer.name("dismissTime")
    dismissTimeAdapter.toJson(writer, value.dismissTime)
    writer.name("completeTime")
    completeTimeAdapter.toJson(writer, value.completeTime)
    writer.name("pauseLayout")
    pauseLayoutAdapter.toJson(writer, value.pauseLayout)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdResponseModel.PageModel)"
}

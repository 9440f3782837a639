/*
 * Converts between JSON objects and AdResponseModel using Moshi's streaming reader and writer.
 * fromJson reads each known key through its own delegate adapter and keeps a bit mask that records
 * whether callbacks appeared. It then builds the model either directly or through a reflective
 * default-argument constructor, which is cached in a field. toJson writes the four keys back. The
 * JSON key suggestionId is bound to the model's id property.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel
import java.lang.reflect.Constructor

internal class AdResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdResponseModel>() {

  /**
   * Each name's position is the index selectName returns, so the when branches in fromJson rely on
   * this order; reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "pages",
      "rewardPages", "callbacks")

  private val suggestionIdAdapter: JsonAdapter<String> =
      MoshiAdapters.adapter(moshi, String::class.java, "id")

  private val pagesAdapter: JsonAdapter<List<AdResponseModel.PageModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PageModel::class.java),
          emptySet(), "pages")

  private val rewardPagesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
          emptySet(), "rewardPages")

  private val callbacksAdapter: JsonAdapter<List<Callback>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Callback::class.java),
          emptySet(), "callbacks")

  @Volatile
  private var cachedConstructor: Constructor<AdResponseModel>? = null

  override fun fromJson(reader: JsonReader): AdResponseModel? {
    reader.beginObject()
    // All bits start set; bit 3 (value 8) stands for callbacks, and a bit still set asks the
    // synthetic constructor to apply that parameter's default.
    var mask = -1
    var suggestionId: String? = null
    var pages: List<AdResponseModel.PageModel>? = null
    var rewardPages: List<String>? = null
    var callbacks: List<Callback>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their whole value, nested objects included,
          // instead of failing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          suggestionId = suggestionIdAdapter.fromJson(reader)
          if (suggestionId == null) {
            // An explicit null for a required field fails here at once, while an absent field is
            // only caught after endObject.
            throw Util.unexpectedNull("id", "suggestionId", reader)
          }
        }
        1 -> {
          pages = pagesAdapter.fromJson(reader)
          if (pages == null) {
            throw Util.unexpectedNull("pages", "pages", reader)
          }
        }
        2 -> {
          rewardPages = rewardPagesAdapter.fromJson(reader)
          if (rewardPages == null) {
            throw Util.unexpectedNull("rewardPages", "rewardPages", reader)
          }
        }
        3 -> {
          callbacks = callbacksAdapter.fromJson(reader)
          // No null check precedes this, so {"callbacks": null} clears the bit and passes null
          // instead of the default.
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with callbacks read, -1 and 0xfffffff7 gives 0xfffffff7 (-9), so every argument
    // goes to the primary constructor; without it the mask stays -1.
    return if (mask == 0xfffffff7.toInt()) {
      AdResponseModel(
          id = suggestionId ?: throw Util.missingProperty("id", "suggestionId",
              reader),
          pages = pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages = rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages",
              reader),
          callbacks = callbacks
      )
    } else {
      // These parameter types must match the synthetic constructor exactly, the four properties
      // followed by the int mask and the marker type.
      val localConstructor: Constructor<AdResponseModel> = this.cachedConstructor
          ?: AdResponseModel::class.java.getDeclaredConstructor(String::class.java, List::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.cachedConstructor = it
          }
      // callbacks is null here, but its set mask bit makes the constructor use the default; the
      // trailing null fills the marker slot.
      localConstructor.newInstance(
          suggestionId ?: throw Util.missingProperty("id", "suggestionId", reader),
          pages ?: throw Util.missingProperty("pages", "pages", reader),
          rewardPages ?: throw Util.missingProperty("rewardPages", "rewardPages", reader),
          callbacks,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionId")
    suggestionIdAdapter.toJson(writer, value.id)
    writer.name("pages")
    pagesAdapter.toJson(writer, value.pages)
    writer.name("rewardPages")
    rewardPagesAdapter.toJson(writer, value.rewardPages)
    writer.name("callbacks")
    callbacksAdapter.toJson(writer, value.callbacks)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AdResponseModel)"
}

/*
 * Converts ElementModel.Video objects to and from JSON objects with Moshi, handing each field to a
 * nested adapter that is obtained from the Moshi instance at construction. fromJson reads names in
 * any order, matches them against a fixed option table, and records in a bit mask which of the
 * four fields with constructor defaults were actually present. If all four were present, it calls
 * the primary constructor directly. Otherwise it calls the synthetic defaults constructor through
 * reflection, looked up once and then cached. toJson writes every field in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while the fields are initialised, to look up the nested
 * adapters; the class keeps no reference to it.
 */
internal class ElementModel_VideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Video>() {

  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * or inserting names shifts every branch of the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "tag",
      "position",
      "visibility",
      "appearTime",
      "hideTime",
      "mandatory",
      "onClick",
      "appearAnimations",
      "size",
      "shutterBackgroundColor",
      "keepShutterOnVideoRender",
      "keepContentOnPlayerReset",
      "url",
      "placeholder"
  )

  /**
   * This adapter is shared by tag and url, because both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * This is the same lookup as appearTimeAdapter; only the declared Kotlin nullability differs,
   * which lets fromJson accept a JSON null for hideTime without throwing.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * This adapter is shared by mandatory, keepShutterOnVideoRender and keepContentOnPlayerReset.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick?> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  /**
   * The parameterized List<Animation> type makes Moshi decode each array element with the adapter
   * for Animation.
   */
  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(),
      "appearAnimations")

  private val sizeAdapter: JsonAdapter<MediaSize> = moshi.adapter(MediaSize::class.java,
      emptySet(), "size")

  private val shutterBackgroundColorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter(Color.Jsonized::class.java, emptySet(), "shutterBackgroundColor")

  private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
      emptySet(), "placeholder")

  /**
   * The defaults constructor is cached after its first reflective lookup. Concurrent first calls
   * may each look it up, and each lookup returns the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Video>? = null

  override fun fromJson(reader: JsonReader): ElementModel.Video {
    // Each set bit means "use the constructor default" for the parameter at that index. Reading a
    // present field clears its bit, so the mask can be passed straight to the synthetic
    // constructor.
    var mask = -1
    var tag: String? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var size: MediaSize? = null
    var shutterBackgroundColor: Color.Jsonized? = null
    // These false starting values take effect only when the matching key is present; when a key is
    // absent its bit stays set and the constructor default replaces whatever is passed.
    var keepShutterOnVideoRender: Boolean? = false
    var keepContentOnPlayerReset: Boolean? = false
    var url: String? = null
    var placeholder: Placeholder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 for any name not
      // listed.
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        2 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        3 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
            "appearTime", reader)
        4 -> hideTime = hideTimeAdapter.fromJson(reader)
        5 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        6 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick",
            reader)
        7 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader)
          if (appearAnimations == null) {
            throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          }

          // Clears bit 7, the index of appearAnimations among the constructor parameters.
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        9 -> shutterBackgroundColor = shutterBackgroundColorAdapter.fromJson(reader)
        10 -> {
          keepShutterOnVideoRender = booleanAdapter.fromJson(reader)
          if (keepShutterOnVideoRender == null) {
            throw Util.unexpectedNull("keepShutterOnVideoRender", "keepShutterOnVideoRender", reader)
          }

          // Clears bit 10, the parameter index of keepShutterOnVideoRender.
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          keepContentOnPlayerReset = booleanAdapter.fromJson(reader)
          if (keepContentOnPlayerReset == null) {
            throw Util.unexpectedNull("keepContentOnPlayerReset", "keepContentOnPlayerReset", reader)
          }

          // Clears bit 11, the parameter index of keepContentOnPlayerReset.
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        13 -> {
          placeholder = placeholderAdapter.fromJson(reader)

          // Clears bit 13 even when the value is JSON null, so an explicit null placeholder is
          // passed through instead of the default.
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // An unmatched name is not consumed by selectName, so the name and then its value must
          // both be skipped to stay aligned with the stream.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffd37f is -1 with bits 7, 10, 11 and 13 cleared, which means all four defaulted fields
    // were read. Example: if placeholder is missing, bit 13 stays set and mask is 0xfffff37f, so
    // the reflective branch runs.
    if (mask == 0xffffd37f.toInt()) {
      // All parameters of the primary constructor are provided
      return ElementModel.Video(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations as List<Animation>,
          size = size ?: throw Util.missingProperty("size", "size", reader),
          shutterBackgroundColor = shutterBackgroundColor,
          keepShutterOnVideoRender = keepShutterOnVideoRender!!,
          keepContentOnPlayerReset = keepContentOnPlayerReset!!,
          url = url ?: throw Util.missingProperty("url", "url", reader),
          placeholder = placeholder
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<ElementModel.Video> = this.constructorRef ?:
          ElementModel.Video::class.java.getDeclaredConstructor(String::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
          List::class.java, MediaSize::class.java, Color.Jsonized::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Placeholder::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the marker
      // parameter. Required fields still throw missingProperty here if their key never appeared. A
      // missing appearAnimations is passed as null, with its bit set so the default is used.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          size ?: throw Util.missingProperty("size", "size", reader),
          shutterBackgroundColor,
          keepShutterOnVideoRender,
          keepContentOnPlayerReset,
          url ?: throw Util.missingProperty("url", "url", reader),
          placeholder,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ElementModel.Video?) {
    // A null value is rejected rather than written, so callers needing null output must wrap this
    // adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field, including the nullable ones, gets a name entry, written in the same order as
    // the options table.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("position")
    positionAdapter.toJson(writer, value_.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value_.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value_.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value_.hideTime)
    writer.name("mandatory")
    booleanAdapter.toJson(writer, value_.mandatory)
    writer.name("onClick")
    onClickAdapter.toJson(writer, value_.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
    writer.name("shutterBackgroundColor")
    shutterBackgroundColorAdapter.toJson(writer, value_.shutterBackgroundColor)
    writer.name("keepShutterOnVideoRender")
    booleanAdapter.toJson(writer, value_.keepShutterOnVideoRender)
    writer.name("keepContentOnPlayerReset")
    booleanAdapter.toJson(writer, value_.keepContentOnPlayerReset)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("placeholder")
    placeholderAdapter.toJson(writer, value_.placeholder)
    writer.endObject()
  }

  /**
   * 40 is the initial capacity of the builder.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ElementModel.Video").append(')')
    }
}

/*
 * Converts ElementModel.Progress values to and from JSON objects with Moshi, handing each field to
 * a delegate adapter built once from the Moshi instance. Reading walks the object once, routes
 * each key by its index in options, and records in a bitmask which parameters that have defaults
 * were present. If all of them appeared, the constructor is called directly. Otherwise the Kotlin
 * synthetic defaults constructor is found by reflection, cached in constructorRef, and called with
 * that mask. Writing emits all fourteen keys in a fixed order through the same delegates.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color.Jsonized
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.lang.reflect.Constructor

internal class ElementModel_ProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElementModel.Progress>() {
  /**
   * The capacity of 43 is the exact length of the result: 21 characters for the prefix, 21 for the
   * class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ElementModel.Progress").append(')')
    }

  /**
   * The position of each name here is the index that selectName returns, and fromJson's when
   * branches depend on it. A new or reordered name must shift those branches and the mask bits to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position",
      "visibility", "appearTime", "hideTime", "mandatory", "onClick", "appearAnimations",
      "progressColor", "trackColor", "indeterminate", "horizontal", "fill")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(),
      "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  /**
   * This delegate may yield null, so hideTime takes JSON null or an absent key as null without
   * raising an error.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * One non-null Boolean delegate is shared by mandatory, indeterminate and horizontal. A JSON
   * null for any of them throws unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
      "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
      emptySet(), "appearAnimations")

  /**
   * One nullable delegate serves both progressColor and trackColor.
   */
  private val colorAdapter: JsonAdapter<Jsonized?> = moshi.adapter(Jsonized::class.java, emptySet(),
      "progressColor")

  /**
   * Uses the boxed Boolean type so that fill can hold null, unlike the three fields read through
   * booleanAdapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "fill")

  /**
   * Starts null and is filled on the first read that needs defaults. Later reads reuse it instead
   * of repeating the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ElementModel.Progress>? = null


  public override fun fromJson(reader: JsonReader): ElementModel.Progress {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Jsonized? = null
    var trackColor: Jsonized? = null
    // This false is only a placeholder. When the key is missing, bit 11 stays set and the defaults
    // constructor ignores the value and uses the declared default.
    var indeterminate: Boolean? = false
    var horizontal: Boolean? = false
    var fill: Boolean? = null
    // Each set bit asks the synthetic constructor to use a parameter's default. The bit number is
    // the parameter's position: 8 for appearAnimations, 11 for indeterminate, 12 for horizontal
    // and 13 for fill.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, because each branch simply assigns again.
      when (reader.selectName(options)) {
        0 -> tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
            reader)
        2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
            "visibility", reader)
        4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
            "appearTime", reader)
        5 -> hideTime = hideTimeAdapter.fromJson(reader)
        6 -> mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
            "mandatory", reader)
        7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
            "onClick", reader)
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // Clears bit 8, so the value that was read is used and the default is not.
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> progressColor = colorAdapter.fromJson(reader)
        10 -> trackColor = colorAdapter.fromJson(reader)
        11 -> {
          indeterminate = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("indeterminate", "indeterminate", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          horizontal = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("horizontal", "horizontal", reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          // An explicit JSON null still clears bit 13, so null overrides fill's default, while an
          // absent key leaves the default in effect.
          fill = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well as the name, so the reader is positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xffffc6ff is -1 with bits 8, 11, 12 and 13 cleared, meaning all four defaulted
    // keys appeared. Example: without "indeterminate", the mask ends as 0xffffceff, so the
    // reflective branch runs with bit 11 still set.
    if (mask == 0xffffc6ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ElementModel.Progress(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime = hideTime,
          mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations = appearAnimations!!,
          progressColor = progressColor,
          trackColor = trackColor,
          indeterminate = indeterminate!!,
          horizontal = horizontal!!,
          fill = fill
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ElementModel.Progress> =
          this.constructorRef ?: ElementModel.Progress::class.java.getDeclaredConstructor(
          String::class.java, Size::class.java, Position::class.java, Visibility::class.java,
          TriggerTime::class.java, TriggerTime::class.java, Boolean::class.java, OnClick::class.java,
          List::class.java, Jsonized::class.java, Jsonized::class.java, Boolean::class.java,
          Boolean::class.java, Boolean::class.javaObjectType, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the declaration order and end with the mask and the marker. Required
      // fields are still checked here and throw missingProperty if absent, whichever branch runs.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          progressColor,
          trackColor,
          indeterminate,
          horizontal,
          fill,
          mask,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * Unlike fromJson, which takes any JSON object, this rejects a null value outright. Callers that
   * need null support must wrap the adapter in nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: ElementModel.Progress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fourteen names are always written in this order. Whether a null hideTime, color or fill
    // shows up in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value_.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value_.size)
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
    writer.name("progressColor")
    colorAdapter.toJson(writer, value_.progressColor)
    writer.name("trackColor")
    colorAdapter.toJson(writer, value_.trackColor)
    writer.name("indeterminate")
    booleanAdapter.toJson(writer, value_.indeterminate)
    writer.name("horizontal")
    booleanAdapter.toJson(writer, value_.horizontal)
    writer.name("fill")
    nullableBooleanAdapter.toJson(writer, value_.fill)
    writer.endObject()
  }
}

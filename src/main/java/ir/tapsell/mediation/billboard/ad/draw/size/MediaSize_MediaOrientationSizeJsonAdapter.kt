/*
 * Reads and writes one MediaOrientationSize, where any field may be omitted from JSON and then
 * takes its constructor default. While scanning keys, the reader clears one bit of _mask for each
 * field it sees. Afterwards the mask selects the path: a direct constructor call when all five
 * fields were present, or otherwise a reflective call to the Kotlin defaults constructor, which
 * uses the mask to fill in the omitted fields. The constructor found by reflection is cached in
 * constructorRef, so later reads skip the lookup.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.ViewSizing

import java.lang.reflect.Constructor

public class MediaSize_MediaOrientationSizeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaSize.MediaOrientationSize>() {
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height",
      "dimensionRatio", "padding", "resizeMode")

  /**
   * Shared by width and height, which both hold a DimensionSize or null.
   */
  private val sizeAdapter: JsonAdapter<DimensionSize?> =
      moshi.adapter(DimensionSize::class.java, emptySet(), "width")

  private val dimensionRatioAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "dimensionRatio")

  private val paddingAdapter: JsonAdapter<Padding?> =
      moshi.adapter(Padding::class.java, emptySet(), "padding")

  private val resizeModeAdapter: JsonAdapter<ViewSizing> =
      moshi.adapter(ViewSizing::class.java, emptySet(), "resizeMode")

  /**
   * Marked volatile so that a constructor cached by one thread is seen by others. If two threads
   * race, the lookup simply runs twice and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MediaSize.MediaOrientationSize>? = null

  override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    // Each cleared bit marks a parameter read from JSON instead of taking its default
    var _mask = -1
    var width: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    var resizeMode: ViewSizing? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null is kept for width and still clears its bit, so the default is not
          // applied over it.
          width = sizeAdapter.fromJson(reader)
          _mask = _mask and 0x1.inv()
        }

        1 -> {
          height = sizeAdapter.fromJson(reader)
          _mask = _mask and 0x2.inv()
        }

        2 -> {
          dimensionRatio = dimensionRatioAdapter.fromJson(reader)
          _mask = _mask and 0x4.inv()
        }

        3 -> {
          padding = paddingAdapter.fromJson(reader)
          _mask = _mask and 0x8.inv()
        }

        4 -> {
          // Unlike the other fields, resizeMode must not be null when present. Omitting the key
          // yields FIT instead.
          resizeMode = resizeModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode",
              "resizeMode", reader)
          _mask = _mask and 0x10.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 has the low five bits clear and all higher bits set, meaning every one of the five keys
    // was read. For example, reading only width and resizeMode leaves -1 and ~0x1 and ~0x10 = -18,
    // which takes the reflective path.
    if (_mask == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return MediaSize.MediaOrientationSize(
          width = width,
          height = height,
          dimensionRatio = dimensionRatio,
          padding = padding,
          resizeMode = resizeMode as ViewSizing
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MediaSize.MediaOrientationSize> =
          this.constructorRef ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(
              DimensionSize::class.java,
              DimensionSize::class.java,
              String::class.java,
              Padding::class.java,
              ViewSizing::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills its marker parameter.
      return localConstructor.newInstance(
          width,
          height,
          dimensionRatio,
          padding,
          resizeMode,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: MediaSize.MediaOrientationSize?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in a fixed order, including fields that took their defaults on
    // read.
    writer.beginObject()
    writer.name("width")
    sizeAdapter.toJson(writer, `value`.width)
    writer.name("height")
    sizeAdapter.toJson(writer, `value`.height)
    writer.name("dimensionRatio")
    dimensionRatioAdapter.toJson(writer, `value`.dimensionRatio)
    writer.name("padding")
    paddingAdapter.toJson(writer, `value`.padding)
    writer.name("resizeMode")
    resizeModeAdapter.toJson(writer, `value`.resizeMode)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')') }
}

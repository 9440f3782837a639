/*
 * Reads and writes Size.OrientationSize as a JSON object with the keys width, height,
 * dimensionRatio and padding, handing each value to the DimensionSize, String or Padding adapter.
 * All four properties are nullable, so unlike the Padding and Size adapters, no key is checked for
 * null. fromJson records the keys it sees in a mask. It uses the direct constructor when all four
 * appear and otherwise the cached default-argument constructor.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Size_OrientationSizeJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Size.OrientationSize>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"width",
		"height",
		"dimensionRatio",
		"padding"
	)

	/**
	 * Used for both width and height, since both are DimensionSize.
	 */
	private val widthAdapter: JsonAdapter<DimensionSize?> =
		moshi.adapter(DimensionSize::class.java, emptySet(), "width")

	private val dimensionRatioAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "dimensionRatio")

	private val paddingAdapter: JsonAdapter<Padding?> =
		moshi.adapter(Padding::class.java, emptySet(), "padding")

	@Volatile
	private var cachedConstructor: Constructor<Size.OrientationSize>? = null

	override fun fromJson(reader: JsonReader): Size.OrientationSize {
		var width: DimensionSize? = null
		var height: DimensionSize? = null
		var dimensionRatio: String? = null
		var padding: Padding? = null
		// Bits 0 to 3 map to width, height, dimensionRatio and padding.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					width = widthAdapter.fromJson(reader)
					// An explicit null still clears the bit, so the property is set to null rather
					// than defaulted; the result is the same because every default is null.
					mask = mask and 1.inv()
				}
				1 -> {
					height = widthAdapter.fromJson(reader)
					mask = mask and 2.inv()
				}
				2 -> {
					dimensionRatio = dimensionRatioAdapter.fromJson(reader)
					mask = mask and 4.inv()
				}
				3 -> {
					padding = paddingAdapter.fromJson(reader)
					mask = mask and 8.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: {"dimensionRatio":"16:9"} alone gives 0xfffffffb, so the reflective path
		// supplies null defaults for width, height and padding.
		return if (mask == 0xfffffff0.toInt()) {
			Size.OrientationSize(
				width,
				height,
				dimensionRatio,
				padding
			)
		} else {
			val localConstructor: Constructor<Size.OrientationSize> = this.cachedConstructor
				?: Size.OrientationSize::class.java.getDeclaredConstructor(
					DimensionSize::class.java,
					DimensionSize::class.java,
					String::class.java,
					Padding::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also { this.cachedConstructor = it }
			localConstructor.newInstance(
				width,
				height,
				dimensionRatio,
				padding,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Size.OrientationSize?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// Every key is named even when its value is null; whether the null is actually written
		// depends on the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("width")
		widthAdapter.toJson(writer, value.width)
		writer.name("height")
		widthAdapter.toJson(writer, value.height)
		writer.name("dimensionRatio")
		dimensionRatioAdapter.toJson(writer, value.dimensionRatio)
		writer.name("padding")
		paddingAdapter.toJson(writer, value.padding)
		writer.endObject()
	}

	override fun toString(): String {
		// 42 is the length of GeneratedJsonAdapter(Size.OrientationSize): 21 + 20 + 1 characters.
		return buildString(42) {
			append("GeneratedJsonAdapter(").append("Size.OrientationSize").append(')')
		}
	}
}

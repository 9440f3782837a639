/*
 * Reads and writes Size as a JSON object holding portrait and landscape, handing each value to the
 * Size.OrientationSize adapter. fromJson clears a mask bit for each key it reads. With both keys
 * present it calls the constructor directly. Otherwise it uses the cached default-argument
 * constructor, so a missing side becomes an empty OrientationSize().
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizeJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Size>() {

	private val options: JsonReader.Options = JsonReader.Options.of(
		"portrait",
		"landscape"
	)

	private val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> =
		moshi.adapter(Size.OrientationSize::class.java, emptySet(), "portrait")

	@Volatile
	private var cachedConstructor: Constructor<Size>? = null

	override fun fromJson(reader: JsonReader): Size {
		var portrait: Size.OrientationSize? = null
		var landscape: Size.OrientationSize? = null
		// Bit 0 is portrait and bit 1 is landscape; a bit still set means that side takes its
		// default.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					portrait = orientationSizeAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("portrait", "portrait", reader)
					mask = mask and 1.inv()
				}
				1 -> {
					landscape = orientationSizeAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("landscape", "landscape", reader)
					mask = mask and 2.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: with only portrait present the mask is 0xfffffffe, so the else branch runs and
		// landscape becomes OrientationSize() with all fields null. When both bits are cleared,
		// both locals were assigned, and the casts rely on that.
		return if (mask == 0xfffffffc.toInt()) {
			Size(
				portrait as Size.OrientationSize,
				landscape as Size.OrientationSize
			)
		} else {
			val localConstructor: Constructor<Size> = this.cachedConstructor
				?: Size::class.java.getDeclaredConstructor(
					Size.OrientationSize::class.java,
					Size.OrientationSize::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				).also { this.cachedConstructor = it }
			// The null passed for a missing side is replaced by OrientationSize() because its mask
			// bit is still set.
			localConstructor.newInstance(
				portrait,
				landscape,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Size?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("portrait")
		orientationSizeAdapter.toJson(writer, value.portrait)
		writer.name("landscape")
		orientationSizeAdapter.toJson(writer, value.landscape)
		writer.endObject()
	}

	override fun toString(): String {
		// 26 is the length of GeneratedJsonAdapter(Size): 21 + 4 + 1 characters.
		return buildString(26) {
			append("GeneratedJsonAdapter(").append("Size").append(')')
		}
	}
}

/*
 * Reads and writes Padding as a JSON object with the integer keys left, top, right and bottom.
 * fromJson reads each known key, stores it and clears that key's bit in a mask. When all four keys
 * were seen it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor, which it finds by reflection and caches. toJson always writes all four keys in that
 * order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADAPTER - JSON <-> Padding.
 */
class PaddingJsonAdapter(
	moshi: Moshi
) : JsonAdapter<Padding>() {

	/**
	 * The position of each name is the index selectName returns, so the order here must match the
	 * 0 to 3 branches in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of(
		"left",
		"top",
		"right",
		"bottom"
	)

	private val intAdapter: JsonAdapter<Int> =
		moshi.adapter(Int::class.java, emptySet(), "left")

	@Volatile
	private var cachedConstructor: Constructor<Padding>? = null

	override fun fromJson(reader: JsonReader): Padding {
		var left = 0
		var top = 0
		var right = 0
		var bottom = 0
		// Starts with every bit set; bits 0 to 3 stand for left, top, right and bottom, and a bit
		// still set means that parameter takes Padding's default.
		var mask = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A JSON null throws here instead of falling back to the default.
					left = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("left", "left", reader)
					mask = mask and 1.inv()
				}
				1 -> {
					top = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("top", "top", reader)
					mask = mask and 2.inv()
				}
				2 -> {
					right = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("right", "right", reader)
					mask = mask and 4.inv()
				}
				3 -> {
					bottom = intAdapter.fromJson(reader)
						?: throw Util.unexpectedNull("bottom", "bottom", reader)
					mask = mask and 8.inv()
				}
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Example: {"left":4,"top":2} clears bits 0 and 1, giving 0xfffffffc. That is not
		// 0xfffffff0, so the reflective path runs and right and bottom get Padding's defaults.
		return if (mask == 0xfffffff0.toInt()) {
			Padding(
				left,
				top,
				right,
				bottom
			)
		} else {
			val localConstructor = this.cachedConstructor
				?: Padding::class.java.getDeclaredConstructor(
					kotlin.Int::class.javaPrimitiveType,
					kotlin.Int::class.javaPrimitiveType,
					kotlin.Int::class.javaPrimitiveType,
					kotlin.Int::class.javaPrimitiveType,
					kotlin.Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				)
					.also { this.cachedConstructor = it }
			// The placeholder zeros for missing keys are ignored wherever their mask bit is set;
			// the trailing null fills the marker parameter.
			localConstructor.newInstance(
				left,
				top,
				right,
				bottom,
				mask,
				null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: Padding?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("left")
		intAdapter.toJson(writer, value.left)
		writer.name("top")
		intAdapter.toJson(writer, value.top)
		writer.name("right")
		intAdapter.toJson(writer, value.right)
		writer.name("bottom")
		intAdapter.toJson(writer, value.bottom)
		writer.endObject()
	}

	override fun toString(): String {
		// 29 is the length of GeneratedJsonAdapter(Padding): 21 + 7 + 1 characters.
		return buildString(29) {
			append("GeneratedJsonAdapter(").append("Padding").append(')')
		}
	}
}

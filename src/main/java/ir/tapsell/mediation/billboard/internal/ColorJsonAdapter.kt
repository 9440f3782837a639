/*
 * Moshi adapter that reads a Color.Jsonized from a '#RRGGBB' or '#AARRGGBB' string and writes it
 * back as hex through parseHexColor and formatHexColor.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import ir.tapsell.mediation.billboard.ad.Color

class ColorJsonAdapter : JsonAdapter<Color.Jsonized>() {

    override fun fromJson(reader: JsonReader): Color.Jsonized? {
        // Anything other than a string, including JSON null, is skipped and yields null.
        if (reader.peek() != JsonReader.Token.STRING) {
            reader.skipValue()
            return null
        }
        return try {
            val colorString = reader.nextString()
            Color.Jsonized(parseHexColor(colorString))
        } catch (t: Throwable) {
            throw JsonDataException(t)
        }
    }

    override fun toJson(writer: JsonWriter, value: Color.Jsonized?) {
        // Writing a null color throws IllegalStateException.
        if (value == null) error("Check failed.")
        writer.value(formatHexColor(value.value))
    }

}

/*
 * Wraps another Moshi adapter so that untyped JSON numbers are read as Long or Double instead of
 * going to the delegate, while writing passes straight through.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

internal class NumberJsonAdapter(private val delegate: JsonAdapter<Any?>) : JsonAdapter<Any?>() {

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Any? {
    return if (reader.peek() != JsonReader.Token.NUMBER) {
      delegate.fromJson(reader)
    } else {
      val value = reader.nextString()
      // A dot picks Double, otherwise Long: "3" gives 3L and "3.5" gives 3.5.
      if (value.contains(".")) {
        value.toDouble()
      } else {
        value.toLong()
      }
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: Any?) {
    delegate.toJson(writer, value)
  }
}

/*
 * Converts FailedShowResponse to and from a JSON object with two required, non-null string fields,
 * adId and message. Reading matches names against a prebuilt options table, so key order does not
 * matter and unknown keys are skipped; writing emits adId before message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [FailedShowResponse] 용 GeneratedJsonAdapter 와 동일하다.
 */
internal class FailedShowResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FailedShowResponse>() {
    /**
     * Index order here drives the when branches in fromJson: 0 is adId, 1 is message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "message")
    /**
     * One String adapter is shared by both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    override fun fromJson(reader: JsonReader): FailedShowResponse {
        var adId: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once, unlike an absent key, which is only
                // caught after the loop.
                0 -> adId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    // An unlisted name is not consumed by selectName, so both it and its value
                    // must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, e.g. {"adId":"a","adId":"b","message":"m"} yields
        // adId b.
        return FailedShowResponse(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FailedShowResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("FailedShowResponse")
            append(')')
        }
}

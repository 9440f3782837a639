/*
 * Reads and writes RequestResponse as a JSON object with two required, non-null string fields,
 * requestId and adId. fromJson matches names through a prebuilt options table, so key order is
 * free and unknown keys are skipped; toJson writes requestId first, then adId.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RequestResponse>() {
    /**
     * Position in this list is the index selectName returns: 0 is requestId, 1 is adId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "adId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun fromJson(reader: JsonReader): RequestResponse {
        var requestId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here, e.g. {"requestId":null} throws unexpectedNull
                // rather than missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so it is skipped along with its
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after endObject, e.g. {"adId":"x"} fails on
        // requestId.
        return RequestResponse(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 37 is exactly the length of the result: 21 characters of prefix, 15 of
        // RequestResponse and 1 closing parenthesis.
        return buildString(37) {
            append("GeneratedJsonAdapter(")
                    .append("RequestResponse")
                    .append(')')
        }
    }
}

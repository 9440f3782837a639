/*
 * Serializes FailedRequestResponse to and from a JSON object with two required string keys via
 * Moshi. One String adapter handles both fields. fromJson gathers values in any key order, skips
 * unrecognized keys, and throws once the object closes if either key never appeared. toJson writes
 * requestId, then message.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FailedRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedRequestResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestId",
            "message"
        )

    /**
     * Looked up under the requestId name but reused for message as well.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "requestId"
        )

    override fun fromJson(reader: JsonReader): FailedRequestResponse {
        // A null marks a key not yet seen; both must be set by the end of the object.
        var requestId: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    requestId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("requestId", "requestId", reader)

                1 ->
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("message", "message", reader)

                -1 -> {
                    // skipName is needed because selectName does not consume a name it fails to
                    // match.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An input like {"requestId":"r"} gets through the loop and fails here on message.
        return FailedRequestResponse(
            requestId = requestId
                ?: throw Util.missingProperty("requestId", "requestId", reader),
            message = message
                ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FailedRequestResponse?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("requestId")
        stringAdapter.toJson(
            writer,
            value_.requestId
        )

        writer.name("message")
        stringAdapter.toJson(
            writer,
            value_.message
        )

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(FailedRequestResponse)"
}

/*
 * Reads and writes AdShowCompletionData as a two-key JSON object through Moshi. The id goes to the
 * String adapter and the state to whatever adapter Moshi resolves for AdShowCompletionState.
 * fromJson accepts keys in any order, drops unknown ones, and checks that both fields were present
 * only once the object is closed. toJson always writes adId before completionState.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.show.AdShowCompletionState

internal class AdShowCompletionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdShowCompletionData>() {

    /**
     * Positions 0 and 1 are the cases matched in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "adId",
            "completionState"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "adId"
        )

    private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
        moshi.adapter(
            AdShowCompletionState::class.java,
            emptySet(),
            "completionState"
        )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): AdShowCompletionData {
        var adId: String? = null
        var completionState: AdShowCompletionState? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    adId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("adId", "adId", reader)

                // Both fields are required, so an explicit JSON null fails at once instead of
                // leaving the field unset.
                1 ->
                    completionState =
                        completionStateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("completionState", "completionState", reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, hence skipName before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"adId":"a1"} on its own throws a missing-property error for
        // completionState here.
        return AdShowCompletionData(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            completionState = completionState ?: throw Util.missingProperty("completionState", "completionState", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AdShowCompletionData?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("adId")
        stringAdapter.toJson(
            writer,
            value_.adId
        )

        writer.name("completionState")
        completionStateAdapter.toJson(
            writer,
            value_.completionState
        )

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(AdShowCompletionData)"
}

/*
 * Converts UrlCallbackReport to and from a JSON object whose ad id is keyed as suggestionId. adId,
 * tag and success are required and may not be null, while message may be null or absent. When
 * message is present, the primary constructor is called directly. When message is absent, the
 * constructor Kotlin provides for default arguments is found once by reflection and cached in
 * constructorRef. That constructor is then given a bitmask so that message takes its declared
 * default.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import java.lang.reflect.Constructor

class UrlCallbackReportJsonAdapter(moshi: Moshi) : JsonAdapter<UrlCallbackReport>() {

    // Cached constructor that applies the declared default for "message"
    @Volatile
    var constructorRef: Constructor<UrlCallbackReport>? = null


    /**
     * Indices 0 to 3 match the when branches in fromJson, and index 0 feeds adId.
     */
    val options: JsonReader.Options = JsonReader.Options.of("suggestionId",
        "tag",
        "success",
        "message")


    val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "adId",
            "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")")


    val booleanAdapter: JsonAdapter<Boolean> =
        MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType ?: Boolean::class.java, "success",
            "moshi.adapter(Boolean::c\u2026tySet(),\n      \"success\")")


    /**
     * Unlike stringAdapter, this adapter is typed nullable, so a JSON null message is accepted.
     */
    val messageAdapter: JsonAdapter<String?> =
        MoshiAdapters.adapter(moshi, String::class.java, "message",
            "moshi.adapter(String::cl\u2026   emptySet(), \"message\")")


    override fun fromJson(reader: JsonReader): UrlCallbackReport {

        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // Bit 3 is cleared once "message" has been read, so its default is not needed
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                    "suggestionId",
                    reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                    "tag",
                    reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                    "success",
                    reader)
                3 -> {
                    // There is no null check here, so an explicit null still counts as present and
                    // clears the bit below.
                    message = messageAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, with no message key the mask stays -1 and the reflective path runs. With
        // "message":null the mask becomes -9 (every bit but 8), which matches this test, so the
        // plain constructor receives null.
        if (mask == (1 shl 3).inv()) {
            return UrlCallbackReport(adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message)
        }
        // The field is read once into a local. A concurrent caller may also look the constructor
        // up, and whichever result is stored last is kept.
        val localConstructor = constructorRef
            ?: UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The mask and a null marker are passed last, as the default-argument constructor expects.
        // Bit 3 still being set makes that constructor use the declared default for message.
        return localConstructor.newInstance(adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
            tag ?: throw Util.missingProperty("tag", "tag", reader),
            success ?: throw Util.missingProperty("success", "success", reader),
            message,
            mask,
            null)
    }

    override fun toJson(writer: JsonWriter, value_: UrlCallbackReport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        // message is always written, even when null. Reading the output back therefore clears bit
        // 3 and takes the direct constructor path.
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(UrlCallbackReport)",
        39,
        "StringBuilder(capacity).…builderAction).toString()")
}

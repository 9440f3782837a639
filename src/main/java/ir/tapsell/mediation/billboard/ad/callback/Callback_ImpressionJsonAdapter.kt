/*
 * Reads and writes Callback.Impression as a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. Reading stores each key in a nullable local and builds the
 * object only after the whole JSON object has been consumed. Every field is required, and none may
 * be JSON null. Writing emits all five keys in a fixed order through the same per-type adapters.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.BuilderUtils
import ir.tapsell.mediation.billboard.internal.MoshiAdapters

class Callback_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Impression>() {

    /**
     * The order of keys here fixes the index that selectName returns, so the when branches in
     * fromJson must follow the same order.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("tag",
            "url",
            "tryCount",
            "successReport",
            "failureReport")


    /**
     * One adapter serves both tag and url.
     */
    val stringAdapter: JsonAdapter<String> =
        MoshiAdapters.adapter(moshi, String::class.java, "tag",
            "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")")


    val intAdapter: JsonAdapter<Int> =
        MoshiAdapters.adapter(moshi, Int::class.javaPrimitiveType ?: Int::class.java, "tryCount",
            "moshi.adapter(Int::class\u2026, emptySet(), \"tryCount\")")


    /**
     * Shared by successReport and failureReport.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        MoshiAdapters.adapter(moshi, Boolean::class.javaPrimitiveType ?: Boolean::class.java, "successReport",
            "moshi.adapter(Boolean::c\u2026),\n      \"successReport\")")


    override fun fromJson(reader: JsonReader): Callback.Impression {

        var tag: String? = null
        var url: String? = null
        var tryCount: Int? = null
        var successReport: Boolean? = null
        var failureReport: Boolean? = null

        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
                    "tag",
                    reader)
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                    "url",
                    reader)
                2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
                    "tryCount",
                    reader)
                3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
                    "successReport",
                    reader)
                4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
                    "failureReport",
                    reader)
                -1 -> {
                    // selectName returns -1 for keys not listed in options. Their name and value
                    // are skipped, so unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing keys are detected only here, after the object closes. For example,
        // {"tag":"t","url":"u"} fails on tryCount, the first absent field checked.
        reader.endObject()
        return Callback.Impression(tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
            successReport = successReport ?: throw Util.missingProperty("successReport", "successReport", reader),
            failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport", reader))
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Callback.Impression?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("tryCount")
        intAdapter.toJson(writer, value_.tryCount)
        writer.name("successReport")
        booleanAdapter.toJson(writer, value_.successReport)
        writer.name("failureReport")
        booleanAdapter.toJson(writer, value_.failureReport)
        writer.endObject()
    }

    override fun toString(): String = BuilderUtils.build("GeneratedJsonAdapter(Callback.Impression)",
        41,
        "StringBuilder(capacity).…builderAction).toString()")
}

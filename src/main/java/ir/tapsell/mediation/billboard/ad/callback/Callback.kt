/*
 * Models an ad's report callbacks as a sealed hierarchy whose five subtypes share the same five
 * JSON fields: tag, url, tryCount, successReport and failureReport. Custom alone adds a
 * triggerTime; the other four differ only by type. The JSON fields carry no type label, so which
 * subtype gets built depends on the adapter used to parse it.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

/**
 * The shared fields live in the base class, and each subtype passes its constructor values
 * straight through.
 */
sealed class Callback(
        @Json(name = "tag") val tag: String,
        @Json(name = "url") val url: String,
        @Json(name = "tryCount") val tryCount: Int,
        @Json(name = "successReport") val successReport: Boolean,
        @Json(name = "failureReport") val failureReport: Boolean,

) {

    /**
     * Parsing a Custom also needs an adapter for TriggerTime, and the triggerTime field is not
     * nullable, so it must be present.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
            tag: String,
            url: String,
            tryCount: Int,
            successReport: Boolean,
            failureReport: Boolean,
            @Json(name = "triggerTime") val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Impression(
            tag: String,
            url: String,
            tryCount: Int,
            successReport: Boolean,
            failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
            tag: String,
            url: String,
            tryCount: Int,
            successReport: Boolean,
            failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * Parsed by Callback_ClickJsonAdapter, which requires all five fields.
     */
    @JsonClass(generateAdapter = true)
    class Click(
            tag: String,
            url: String,
            tryCount: Int,
            successReport: Boolean,
            failureReport: Boolean,
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
            tag: String,
            url: String,
            tryCount: Int,
            successReport: Boolean,
            failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

}

package ir.tapsell.mediation.sentry.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator

/**
 * What an envelope needs on its way out: the JSON adapters its parts are written with, and the
 * sender that posts it, set during postInitialize.
 */
class SentryAdapters(val moshi: TapsellMoshi, val serviceGenerator: ServiceGenerator) {

    /**
     * Reading sender before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var sender: SentryEnvelopeApi

    /**
     * Built on first use, then shared by every envelope and every header line.
     */
    val mapAdapter: JsonAdapter<Map<String, Any?>> by lazy {
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    }

    /**
     * A value with no JSON form of its own, such as a class Moshi cannot write, is sent as its
     * text.
     */
    fun toJsonValue(value: Any?): Any? =
        runCatching { moshi.adapter(Any::class.java).toJsonValue(value) }.getOrElse { value.toString() }
}

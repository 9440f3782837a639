/*
 * Builds an error event as nested maps, writes it to JSON with the adapters' map adapter, wraps it
 * in a three-line envelope and hands it to adapters.sender for urlConfig.envelopeUrl. The host
 * name and ActivityManager come through lambdas called on each post, so the package name and
 * memory figures are read when the event is built. adapters.sender is lateinit, so post must not
 * run before it has been set.
 */
package ir.tapsell.mediation.sentry.internal

import android.app.ActivityManager
import android.os.Build

import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.nowMillis

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call

/**
 * Sends one error event as an envelope: a header line naming the event and the DSN, an item header
 * line giving the item's type and byte length, then the event JSON.
 */
class EventPoster(
    private val adapters: SentryAdapters,
    private val urlConfig: SentryUrlConfig,
    private val host: () -> String,
    private val activityManager: () -> ActivityManager,
) {

    fun post(message: String?, level: LogLevel, data: Map<String, Any>, throwable: Throwable?): Call<Any> {
        // Dashes are stripped from the generated id, and the same id goes into both the event body
        // and the envelope header so the two refer to one event.
        val eventId = IdGenerator.generateId().replace("-", "")
        // The timestamp is in seconds with a fraction: 1500 ms gives 1.5. The exception entry is
        // null when no throwable is given. Each extra value goes through toJsonValue, so a value
        // Moshi cannot write is sent as its text.
        val event = mapOf(
            "event_id" to eventId,
            "timestamp" to nowMillis() / 1000.0,
            "platform" to "java",
            "level" to sentryLevel(level),
            "server_name" to host(),
            "message" to mapOf("formatted" to message),
            "extra" to data.mapValues { adapters.toJsonValue(it.value) },
            "exception" to throwable?.let { mapOf("values" to exceptionValues(it)) },
            "contexts" to contexts()
        )
        // The payload is written once, so the length in the item header is the length of the exact
        // text appended after it.
        val payload = adapters.mapAdapter.toJson(event)
        // The length counts the payload's bytes and not its characters, because toByteArray
        // encodes as UTF-8. A message with non-ASCII letters therefore gives a length larger than
        // its character count.
        val envelope = listOf(
            adapters.mapAdapter.toJson(mapOf("event_id" to eventId, "dsn" to urlConfig.dsn)),
            adapters.mapAdapter.toJson(
                mapOf("type" to "event", "length" to payload.toByteArray().size, "content_type" to "application/json")
            ),
            payload
        ).joinToString("\n")
        // The Retrofit call is returned without being run. The caller decides whether to execute
        // it or enqueue it.
        return adapters.sender.postEnvelope(
            urlConfig.envelopeUrl,
            envelope.toRequestBody("application/x-sentry-envelope".toMediaType())
        )
    }

    /**
     * This when has no else branch, so a level added to LogLevel stops this from compiling until
     * it is mapped here.
     */
    private fun sentryLevel(level: LogLevel) = when (level) {
        LogLevel.TRACE, LogLevel.DEBUG -> "debug"
        LogLevel.INFO -> "info"
        LogLevel.WARN -> "warning"
        LogLevel.ERROR -> "error"
        LogLevel.WTF -> "fatal"
    }

    /**
     * The error and its causes, the innermost cause first and each stack's outermost frame first,
     * as the format orders them.
     */
    private fun exceptionValues(throwable: Throwable) =
        generateSequence(throwable) { it.cause }.toList().reversed().map { error ->
            mapOf(
                "type" to error.javaClass.name,
                "value" to error.message,
                "stacktrace" to mapOf("frames" to error.stackTrace.reversed().map {
                    // fileName can be null, and lineNumber can be negative for frames that carry
                    // no source information.
                    mapOf("module" to it.className, "function" to it.methodName, "filename" to it.fileName, "lineno" to it.lineNumber)
                })
            )
        }

    /**
     * The contexts are read on each post, so the memory figures show the device's state when the
     * event is sent.
     */
    private fun contexts(): Map<String, Any?> {
        // getMemoryInfo fills in the MemoryInfo passed to it instead of returning a new one.
        val memory = ActivityManager.MemoryInfo().also { activityManager().getMemoryInfo(it) }
        return mapOf(
            "os" to mapOf("name" to "Android", "version" to Build.VERSION.RELEASE),
            "device" to mapOf(
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "memory_size" to memory.totalMem,
                "free_memory" to memory.availMem,
                "low_memory" to memory.lowMemory
            )
        )
    }
}

/*
 * Counts, for one notification, how often each build step failed and how often each validation
 * error occurred. It keeps the counts in two mutable maps that callers increment. The nested
 * adapter writes both maps under fixed names through Moshi map adapters keyed by the enums.
 * Reading fills a fresh stat from whichever of the two names is present.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ir.dorravo.notification.stats.NotificationStep
import ir.dorravo.notification.stats.NotificationValidationError

/**
 * How often each build step of one notification failed, and each validation error it met.
 */
class NotificationErrorStat(
    val stepFailures: MutableMap<NotificationStep, Int> = mutableMapOf(),
    val validationErrors: MutableMap<NotificationValidationError, Int> = mutableMapOf(),
) {
    /**
     * Both map adapters are built once from the given Moshi and reused for every read and write.
     */
    class Adapter(moshi: Moshi) : JsonAdapter<NotificationErrorStat>() {
        private val options = JsonReader.Options.of("step_failures", "validation_errors")

        private val stepFailuresAdapter: JsonAdapter<Map<NotificationStep, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationStep::class.java, Integer::class.java)
        )
        private val validationErrorsAdapter: JsonAdapter<Map<NotificationValidationError, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationValidationError::class.java, Integer::class.java)
        )

        override fun fromJson(reader: JsonReader): NotificationErrorStat {
            // Starting from empty maps means a missing name, or a null value, leaves that map
            // empty rather than absent.
            val stat = NotificationErrorStat()
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    // putAll fills the stat's own mutable maps, so later failures can still be
                    // counted into them.
                    0 -> stepFailuresAdapter.fromJson(reader)?.let { stat.stepFailures.putAll(it) }
                    1 -> validationErrorsAdapter.fromJson(reader)?.let { stat.validationErrors.putAll(it) }
                    else -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            return stat
        }

        override fun toJson(writer: JsonWriter, value: NotificationErrorStat?) {
            writer.beginObject()
            writer.name("step_failures")
            // Both names are always written, with an empty map written as {}; the !! throws for a
            // null value.
            stepFailuresAdapter.toJson(writer, value!!.stepFailures)
            writer.name("validation_errors")
            validationErrorsAdapter.toJson(writer, value.validationErrors)
            writer.endObject()
        }
    }
}

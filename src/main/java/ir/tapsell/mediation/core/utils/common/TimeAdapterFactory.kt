/*
 * Supplies TimeMillisAdapter only for a Time with no qualifier annotations and returns null for
 * every other type, so Moshi asks its next factory.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Writes a Time as its length in milliseconds and reads such a number back.
 */
object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Time::class.java || annotations.isNotEmpty()) return null
        // nullSafe handles JSON null in both directions, so the inner adapter only sees non-null
        // values.
        return TimeMillisAdapter.nullSafe()
    }
}

private object TimeMillisAdapter : JsonAdapter<Time>() {
    /**
     * A read value always comes back in milliseconds, so seconds(5) round-trips as 5000
     * milliseconds, which still equals it.
     */
    override fun fromJson(reader: JsonReader): Time = reader.nextLong().millis

    override fun toJson(writer: JsonWriter, value: Time?) {
        writer.value(value!!.toMillis())
    }
}

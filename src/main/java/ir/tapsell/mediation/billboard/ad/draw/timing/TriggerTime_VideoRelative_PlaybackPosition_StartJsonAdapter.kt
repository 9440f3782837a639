/*
 * Moshi JSON adapter for PlaybackPosition.Start, reading and writing an object with one delay key
 * of type Time. fromJson notes in a mask whether delay appeared. If it did, Start is built
 * directly. If not, a reflective constructor that takes the mask and a marker is fetched once,
 * kept in a volatile field and used so that the Kotlin default for delay applies.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    @Volatile
    private var cachedConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? =
        null

    override fun toString(): String = buildString(70) {
        append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Start").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
        var delay: Time? = null
        // Starts as -1 (every bit set); bit 0 stays set while delay is still missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for delay is rejected here instead of falling back to the
                    // default.
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    // Masking with 0xfffffffe clears bit 0, so the mask equals 0xfffffffe once
                    // delay has been read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the direct constructor guarantees that delay is non-null.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters default values are satisfied.
            return TriggerTime.VideoRelative.PlaybackPosition.Start(delay!!)
        }
        val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>
                = this.cachedConstructor ?:
                TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(Time::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Concurrent callers may each resolve the constructor; the last write wins, and
                // each resolves to the same constructor.
                this.cachedConstructor = it
            }
        // Only an absent delay gets here: the mask is -1, delay is null and the marker is null,
        // and the constructor substitutes the default.
        return localConstructor.newInstance(delay, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)
        writer.endObject()
    }
}

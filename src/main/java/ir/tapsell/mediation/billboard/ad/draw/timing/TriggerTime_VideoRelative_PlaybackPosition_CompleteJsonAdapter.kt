/*
 * Moshi JSON adapter for PlaybackPosition.Complete, an object whose single delay key holds a Time.
 * While reading, a bitmask records which constructor parameters were supplied. When delay is
 * present, the public constructor is called directly. Otherwise, the synthetic defaults
 * constructor is looked up by reflection, cached and invoked, so that Kotlin fills in delay's
 * default value.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

internal class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(moshi: Moshi) :
    JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Complete>() {
    private val options: JsonReader.Options = JsonReader.Options.of("delay")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "delay")

    @Volatile
    private var cachedConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>? =
        null

    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("TriggerTime.VideoRelative.PlaybackPosition.Complete").append(')')
    }

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Complete {
        var delay: Time? = null
        // All bits start set; a set bit 0 means delay was not read and should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delay",
                        "delay", reader)
                    // Clearing bit 0 turns -1 into 0xfffffffe, marking delay as supplied.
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
        // This holds only when delay was read, so the non-null assertion below cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters default values are satisfied.
            return TriggerTime.VideoRelative.PlaybackPosition.Complete(delay!!)
        }
        val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>
                = this.cachedConstructor ?:
                TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java.getDeclaredConstructor(Time::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The field is volatile; two threads racing here both do the same lookup and store
                // an equivalent constructor.
                this.cachedConstructor = it
            }
        // A missing delay reaches this point with delay null and mask -1, so the defaults
        // constructor supplies delay; the trailing null fills the marker parameter.
        return localConstructor.newInstance(delay, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Complete?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("delay")
        timeAdapter.toJson(writer, value.delay)
        writer.endObject()
    }
}

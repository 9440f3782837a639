/*
 * Converts DeviceTimeInfo to and from a JSON object with Moshi. Keys are matched by position in a
 * fixed name table, and each value goes to a per-type adapter fetched once from the Moshi
 * instance. Reading collects fields into nullable locals in any key order and skips unknown keys.
 * The object is built only after the closing brace, so a required field that never appeared fails
 * at that point. Writing emits all five keys in declaration order.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceTimeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceTimeInfo>() {

    /**
     * The positions in this table are the cases of the when in fromJson, so reordering or
     * inserting a name shifts every case after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "trustedTime",
        "ntpTime",
        "timezone",
        "autoTime",
        "autoTimezone"
    )

    // Boxed type so that JSON nulls are accepted for the optional times
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "trustedTime"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "timezone"
        )

    /**
     * This one adapter serves both autoTime and autoTimezone, even though the lookup is made under
     * the autoTime name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "autoTime"
        )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): DeviceTimeInfo {
        // A null here means the key has not been read yet; only the two times may stay null, and
        // the other three are checked after the loop.
        var trustedTime: Long? = null
        var ntpTime: Long? = null
        var timezone: String? = null
        var autoTime: Boolean? = null
        var autoTimezone: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    trustedTime = longAdapter.fromJson(reader)

                1 ->
                    ntpTime = longAdapter.fromJson(reader)

                // An explicit JSON null for a required field is rejected here, while an absent key
                // is caught only after the loop.
                2 ->
                    timezone =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timezone", "timezone", reader)

                3 ->
                    autoTime =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("autoTime", "autoTime", reader)

                4 ->
                    autoTimezone =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("autoTimezone", "autoTimezone", reader)

                -1 -> {
                    // On -1 selectName has not consumed the name, so both the name and its value
                    // must be skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"timezone":"UTC","autoTime":true} passes the loop but throws here for the
        // missing autoTimezone, while omitted times simply stay null.
        return DeviceTimeInfo(
            trustedTime = trustedTime,
            ntpTime = ntpTime,
            timezone = timezone
                ?: throw Util.missingProperty("timezone", "timezone", reader),
            autoTime = autoTime
                ?: throw Util.missingProperty("autoTime", "autoTime", reader),
            autoTimezone = autoTimezone
                ?: throw Util.missingProperty("autoTimezone", "autoTimezone", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceTimeInfo?
    ) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()

        writer.name("trustedTime")
        longAdapter.toJson(
            writer,
            value_.trustedTime
        )

        writer.name("ntpTime")
        longAdapter.toJson(
            writer,
            value_.ntpTime
        )

        writer.name("timezone")
        stringAdapter.toJson(
            writer,
            value_.timezone
        )

        writer.name("autoTime")
        booleanAdapter.toJson(
            writer,
            value_.autoTime
        )

        writer.name("autoTimezone")
        booleanAdapter.toJson(
            writer,
            value_.autoTimezone
        )

        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(DeviceTimeInfo)"
}

/*
 * Converts AdNetworkConfig to and from a JSON object with the keys name, appKey, appId and
 * timeout, handing each value to an adapter obtained from the Moshi instance. Reading fills
 * nullable locals while walking the object and builds the config only once the object ends, which
 * lets it tell missing values from null ones: a missing name or appKey fails, and an explicit null
 * is rejected for every key except appId.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.minutes

class AdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfig>() {
    /**
     * The index order here must match the when branches in fromJson: 0 name, 1 appKey, 2 appId, 3
     * timeout.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
            "timeout")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
            emptySet(), "name")
    private val keyAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "timeout")

    override fun toString(): String = "GeneratedJsonAdapter(AdNetworkConfig)"

    override fun fromJson(reader: JsonReader): AdNetworkConfig {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var id: String? = null
        var timeout: Time? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for an unlisted key without consuming it, so the -1 branch
            // skips both the name and its value.
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                1 -> key = keyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key",
                    "appKey", reader)
                2 -> id = idAdapter.fromJson(reader)
                // An explicit null timeout throws, while an absent one defaults to one minute
                // below.
                3 -> timeout = timeoutAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("timeout", "timeout", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object with only name and "appKey": "k" yields id null and timeout
        // minutes(1).
        return AdNetworkConfig(name ?: throw Util.missingProperty("name", "name", reader),
            key ?: throw Util.missingProperty("key", "appKey", reader), id, timeout ?: minutes(1))
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("appKey")
        keyAdapter.toJson(writer, value_.key)
        writer.name("appId")
        idAdapter.toJson(writer, value_.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value_.timeout)
        writer.endObject()
    }
}

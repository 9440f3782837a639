/*
 * Reads and writes UserActivityAction, mapping activityExtra to the key activity_extra and
 * activityClassName to action_data. activityExtra is optional and may be null, while
 * activityClassName is required: fromJson throws if its key holds null or never appears. toJson
 * writes both keys in a fixed order.
 */
package ir.dorravo.notification.actions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class UserActivityActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("activity_extra", "action_data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "activityExtra")

    /**
     * A JSON null under action_data comes back from this adapter as null, and fromJson turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "activityClassName")

    override fun fromJson(reader: JsonReader): UserActivityAction {
        var activityExtra: String? = null
        var activityClassName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activityExtra = nullableStringAdapter.fromJson(reader)
                // Util.unexpectedNull builds an exception naming the property and the JSON key,
                // for a key that is present but holds null.
                1 -> activityClassName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activityClassName", "action_data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If activityClassName is still null here, action_data never appeared, and
        // Util.missingProperty reports that.
        return UserActivityAction(
                activityExtra = activityExtra,
                activityClassName = activityClassName
                        ?: throw Util.missingProperty("activityClassName", "action_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserActivityAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("activity_extra")
        nullableStringAdapter.toJson(writer, value.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value.activityClassName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserActivityAction)"
    }
}

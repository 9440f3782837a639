/*
 * Records when a notification was published and when it was clicked or dismissed, along with the
 * clicked button's id. Clicks and dismissals fill the mutable fields later. The nested adapter
 * stores this as JSON with times in epoch milliseconds and leaves unset fields out. Reading
 * therefore returns null for each of them.
 */
package ir.dorravo.notification.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

/**
 * When one notification was published, and when the user clicked or dismissed it.
 */
class InteractionStats(
    val messageId: String,
    val publishTime: Time,
    var clickTime: Time? = null,
    var dismissTime: Time? = null,
    var clickedButtonId: String? = null,
) {
    /**
     * Writes the times as epoch milliseconds, leaving out those not set.
     */
    class Adapter : JsonAdapter<InteractionStats>() {
        private val options = JsonReader.Options.of(
            "message_id", "publish_time", "click_time", "dismiss_time", "clicked_button_id"
        )

        /**
         * Fields may arrive in any order. A missing message_id or publish_time keeps the initial
         * value set below instead of failing the read.
         */
        override fun fromJson(reader: JsonReader): InteractionStats {
            var messageId = ""
            var publishTime = 0L
            var clickTime: Long? = null
            var dismissTime: Long? = null
            var clickedButtonId: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // selectName returns the name's index in options, or -1 for any other name, which
                // falls to the else branch.
                when (reader.selectName(options)) {
                    0 -> messageId = reader.nextString()
                    1 -> publishTime = reader.nextLong()
                    2 -> clickTime = reader.nextLong()
                    3 -> dismissTime = reader.nextLong()
                    4 -> clickedButtonId = reader.nextString()
                    else -> {
                        // Skipping both the name and its value keeps the reader in step when it
                        // meets a field it does not know.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // Millisecond counts become Time values again; for example, click_time 5000 reads as a
            // Time of 5000 ms.
            return InteractionStats(messageId, publishTime.millis, clickTime?.millis, dismissTime?.millis, clickedButtonId)
        }

        /**
         * value must not be null: the !! below throws for null.
         */
        override fun toJson(writer: JsonWriter, value: InteractionStats?) {
            writer.beginObject()
            writer.name("message_id").value(value!!.messageId)
            writer.name("publish_time").value(value.publishTime.toMillis())
            // Unset times are left out rather than written as null, so a round trip keeps them
            // null.
            value.clickTime?.let { writer.name("click_time").value(it.toMillis()) }
            value.dismissTime?.let { writer.name("dismiss_time").value(it.toMillis()) }
            value.clickedButtonId?.let { writer.name("clicked_button_id").value(it) }
            writer.endObject()
        }
    }
}

/*
 * Reads and writes NotificationButton as a JSON object with Moshi, mapping five btn_ keys to the
 * constructor parameters in order and skipping unknown keys. id, text and icon are nullable, carry
 * no default and become null when absent. Only btn_action and btn_order have defaults, so fromJson
 * tracks just those two in a bit mask. It calls the constructor directly when both appeared and
 * otherwise uses the reflective defaults constructor cached in constructorRef.
 */
package ir.dorravo.notification.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.dorravo.notification.action.Action
import java.lang.reflect.Constructor

class NotificationButtonJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationButton>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("btn_id", "btn_action", "btn_content", "btn_icon", "btn_order")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val actionAdapter: JsonAdapter<Action> = moshi.adapter(
        Action::class.java,
        emptySet(),
        "action"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "order"
    )

    @Volatile
    private var constructorRef: Constructor<NotificationButton>? = null
    override fun fromJson(reader: JsonReader): NotificationButton {
        reader.beginObject()
        // Bit 1 stands for action and bit 4 for order; the other bits stay set because their
        // parameters have no defaults to choose.
        var mask = -1
        var id: String? = null
        var action: Action? = null
        var text: String? = null
        var icon: String? = null
        // The initial 0 only fills the primitive int slot for newInstance when btn_order is
        // absent; the set bit 4 makes the constructor use its default instead.
        var order: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // id, text and icon accept explicit nulls and do not touch the mask, since null is
                // also what they get when absent.
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> {
                    action = actionAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "btn_action", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> icon = nullableStringAdapter.fromJson(reader)
                4 -> {
                    order = intAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "btn_order", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFED is -1 with bits 1 and 4 cleared, so both btn_action and btn_order appeared.
        // With only btn_order present the mask is 0xFFFFFFEF, bit 1 stays set, and the reflective
        // path supplies the default action.
        if (mask == 0xFFFFFFED.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return NotificationButton(
                id,
                action as Action,
                text,
                icon,
                order!!
            )
        } else {
            // Matches the synthetic defaults constructor: the five properties, the int mask, and
            // the marker; any change to NotificationButton's parameters must be mirrored here.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NotificationButton> =
                constructorRef ?: NotificationButton::class.java.getDeclaredConstructor(
                    String::class.java,
                    Action::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Provide defaults for all parameters if necessary
            return localConstructor.newInstance(
                id,
                action,
                text,
                icon,
                order,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotificationButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("btn_id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("btn_action")
        actionAdapter.toJson(writer, value_.action)
        writer.name("btn_content")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("btn_icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("btn_order")
        intAdapter.toJson(writer, value_.order)
        writer.endObject()
    }

    /**
     * The capacity 40 is the exact length of "GeneratedJsonAdapter(NotificationButton)": 21 + 18 +
     * 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("NotificationButton").append(')')
    }
}

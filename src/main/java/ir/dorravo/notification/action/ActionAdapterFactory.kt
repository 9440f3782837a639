/*
 * Turns action objects in a payload into the Action subclass their "action_type" field names, and
 * turns them back into JSON. Moshi asks this factory for an adapter, and for the plain Action type
 * it hands back one that first reads the whole object into a map. It then looks the class up by
 * the label and lets Moshi's adapter for that class read the same map. Writing runs the other way:
 * the subclass's adapter builds a map and the label is added to it.
 */
package ir.dorravo.notification.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ir.dorravo.notification.actions.AppAction
import ir.dorravo.notification.actions.IntentAction
import ir.dorravo.notification.actions.UrlAction
import ir.dorravo.notification.actions.UserActivityAction
import ir.dorravo.notification.actions.WebViewAction
import java.lang.reflect.Type

/**
 * Reads an [Action] as the class its "action_type" names, and writes one with that label added.
 */
object ActionAdapterFactory : JsonAdapter.Factory {
    private const val LABEL = "action_type"

    /**
     * Labels to classes; toJson also searches these entries by exact class, so an Action class not
     * listed here cannot be written.
     */
    private val types: Map<String, Class<out Action>> = mapOf(
        "app" to AppAction::class.java,
        "url" to UrlAction::class.java,
        "webview" to WebViewAction::class.java,
        "intent" to IntentAction::class.java,
        "user_activity" to UserActivityAction::class.java,
    )

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null for any other type or for an annotated Action leaves Moshi to try its
        // next factory.
        if (type != Action::class.java || annotations.isNotEmpty()) return null
        // nullSafe handles a JSON null itself, so the adapter below only ever sees a real object.
        return ActionAdapter(moshi).nullSafe()
    }

    private class ActionAdapter(private val moshi: Moshi) : JsonAdapter<Action>() {
        override fun fromJson(reader: JsonReader): Action {
            // Reading into a map first lets the label be found wherever it sits among the fields.
            val value = reader.readJsonValue() as? Map<*, *>
                ?: throw JsonDataException("Expected an action object at ${reader.path}")
            // A label that is missing or not among the keys of types, such as "sms", throws here.
            val actionClass = types[value[LABEL]]
                ?: throw JsonDataException("Unknown action type ${value[LABEL]} at ${reader.path}")
            return moshi.adapter(actionClass).fromJsonValue(value)
                ?: throw JsonDataException("Empty action at ${reader.path}")
        }

        override fun toJson(writer: JsonWriter, value: Action?) {
            val actionClass = value!!.javaClass
            // Matches by exact class; first throws NoSuchElementException for any Action class not
            // in types.
            val label = types.entries.first { it.value == actionClass }.key
            val fields = moshi.adapter(actionClass).toJsonValue(value) as Map<*, *>
            // The Any adapter writes the merged map, so the output is the subclass's fields plus
            // "action_type".
            moshi.adapter(Any::class.java).toJson(writer, fields + (LABEL to label))
        }
    }
}

package ir.dorravo.internal.messaging.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads and writes a [Message] as the class it is: a message is written by its own class's
 * adapter, and read back as the class registered for its type, or for its event name when it is
 * a [SystemEvent].
 */
internal class MessageAdapterFactory(
    private val types: Map<String, Class<out Message>>,
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only the plain Message type with no annotations gets this adapter; subclasses use their
        // own.
        if (type != Message::class.java || annotations.isNotEmpty()) return null
        return MessageAdapter(moshi).nullSafe()
    }

    private inner class MessageAdapter(private val moshi: Moshi) : JsonAdapter<Message>() {
        override fun fromJson(reader: JsonReader): Message {
            // Read as a map first, so the type can be checked before a class is chosen.
            val value = reader.readJsonValue() as? Map<*, *>
                ?: throw JsonDataException("Expected a message object at ${reader.path}")
            // System events all share one type, so their event name picks the class.
            val label = if (value["type"] == SystemEvent.TYPE) value["event"] else value["type"]
            val messageClass = types[label] ?: throw JsonDataException("Unknown message type $label")
            return moshi.adapter(messageClass).fromJsonValue(value)
                ?: throw JsonDataException("Empty message at ${reader.path}")
        }

        override fun toJson(writer: JsonWriter, value: Message?) {
            // Written by the runtime class, so subclass fields are kept; nullSafe keeps null from
            // reaching here.
            moshi.adapter(value!!.javaClass).toJson(writer, value)
        }
    }
}

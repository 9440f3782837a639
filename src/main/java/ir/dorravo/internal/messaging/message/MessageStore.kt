package ir.dorravo.internal.messaging.message

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import ir.dorravo.core.messaging.storage.WriteOp
import ir.dorravo.messaging.StoredMessageAdapterFactory
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.Consumer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The messages not yet sent. Each is also written to its own preferences file under its id, so
 * those left when the app stops are restored on the next start.
 */
internal class MessageStore(context: Context, moshi: TapsellMoshi) {
    /**
     * Each key is a message id and each value is that StoredMessage's JSON.
     */
    val restoredMessages: SharedPreferences =
        context.getSharedPreferences("dorravo_pending_messages", Context.MODE_PRIVATE)
    val storedMessageAdapter: JsonAdapter<StoredMessage> by lazy(StoredMessageAdapterFactory(moshi))

    /**
     * Iteration works on a snapshot, so adds made during it are not seen.
     */
    val pendingMessages: MutableList<StoredMessage> = CopyOnWriteArrayList()
    val knownMessageIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val sentMessageIds: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The number of pending messages of each type.
     */
    val knownMessagesMetrix: MutableMap<String, Int> = ConcurrentHashMap()

    val write: Consumer<WriteOp> = object : Consumer<WriteOp> {
        override fun accept(element: WriteOp) = element.applyTo(restoredMessages)
    }

    fun increaseKnownMessage(type: String) {
        // A type's first message sets its count to 1.
        knownMessagesMetrix[type] = (knownMessagesMetrix[type] ?: 0) + 1
    }

    fun add(storedMessage: StoredMessage) {
        val message = storedMessage.message
        pendingMessages.add(storedMessage)
        knownMessageIds += message.id
        increaseKnownMessage(message.type)
        // Written last, after the in-memory state is updated. A second add with the same id
        // overwrites the saved copy instead of adding another.
        write.accept(WriteOp.Save(message.id, storedMessageAdapter.toJson(storedMessage)))
    }
}

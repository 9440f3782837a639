package ir.dorravo.messaging

import com.squareup.moshi.JsonAdapter
import ir.dorravo.internal.messaging.message.StoredMessage
import ir.tapsell.mediation.core.moshi.TapsellMoshi

/**
 * Builds the adapter that persists a pending message with its priority; the message itself is
 * written by its own class's adapter.
 */
internal class StoredMessageAdapterFactory(private val moshi: TapsellMoshi) : () -> JsonAdapter<StoredMessage> {
    /**
     * Built from the shared Moshi, so the message inside is written through MessageAdapterFactory.
     */
    override fun invoke(): JsonAdapter<StoredMessage> = moshi.adapter(StoredMessage::class.java)
}

package ir.dorravo.messaging

import com.squareup.moshi.JsonDataException
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.dorravo.Authenticator
import ir.dorravo.network.NetworkCourier
import ir.dorravo.core.messaging.storage.WriteOp
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.Message
import ir.dorravo.internal.messaging.message.MessageRestoreException
import ir.dorravo.internal.messaging.message.MessageStore
import ir.dorravo.internal.messaging.message.StoredMessage
import ir.dorravo.internal.messaging.stamp.StampRegistry
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import java.io.IOException

internal class ParcelManager(
    private val messageStore: MessageStore,
    private val stampRegistry: StampRegistry,
    private val networkCourier: NetworkCourier,
    private val userIdHolder: UserIdProvider,
    private val authentication: Authenticator,
    private val coreLifecycle: CoreLifecycle,
    val taskScheduler: TaskScheduler,
    val metrixConfig: CoreConfig,
    moshi: TapsellMoshi,
) {
    private val storedMessageAdapter = lazy { StoredMessageAdapterFactory(moshi) }

    // Carries the send priority of new messages to trigger parcel posting
    internal val messageRelay = PublishRelay<PriorityEvent>()

    init {
        // Relays are wired before the restore can emit, so a restored priority event is never
        // dropped.
        setupRelays()

        // Restoring waits for pre-init so stored messages are read only once the store is ready.
        coreLifecycle.waitForPreInit {
            setPriorityOnStart()
        }
    }

    private fun setPriorityOnStart() {
        val storedPriority = try {
            // Keys of failed-to-read messages, which will be reset at the end
            val failedIds = mutableListOf<String>()
            val restoredMessages = mutableListOf<StoredMessage>()
            // Keys from pending map
            val pendingIds = messageStore.restoredMessages.all.keys
            var priority: SendPriority? = null
            if (pendingIds.isNotEmpty()) {
                priority = SendPriority.WHENEVER
                // stored data for each id in pendingMessage map
                pendingIds.forEach { id ->
                    val data = messageStore.restoredMessages.getString(id, "")
                    if (!data.isNullOrBlank()) {
                        val storedMessage = try {
                            messageStore.storedMessageAdapter.fromJson(data)
                        } catch (e: Exception) {
                            // Only parse failures mark an entry for reset; any other exception
                            // escapes to the outer catch and aborts the whole restore.
                            if (e is IOException || e is JsonDataException) {
                                Tlog.warn(
                                    Tag("EventStore"),
                                    "Unable to recover persisted message",
                                    e,
                                    "Message Data" to data
                                )
                                failedIds += id
                                null
                            } else throw e
                        }
                        // Mapping entries to storedMessages
                        storedMessage?.let {
                            restoredMessages.add(it)
                            messageStore.increaseKnownMessage(it.message.type)
                            // Priority starts at WHENEVER and only rises, so the largest priority
                            // among restored messages decides how they are scheduled.
                            if (it.sendPriority > priority!!) priority = it.sendPriority
                        }
                    }
                }
                // Restored messages join the pending list and their ids the known set, so later
                // sends and duplicate checks see them.
                messageStore.pendingMessages.addAll(restoredMessages)
                messageStore.knownMessageIds.addAll(restoredMessages.map { it.message.id })
                Tlog.debug(
                    Tag("EventStore"),
                    "Restored ${pendingIds.size} pending messages, will schedule with priority $priority",
                    "Message Types" to restoredMessages.groupBy { it.message.type }
                        .mapValues { it.value.size }
                )
                // Resetting unreadable pending messages
                failedIds.forEach { id ->
                    messageStore.write.accept(WriteOp.Reset(id))
                }
                // When every pending entry failed to parse, nothing was restored, so no poster is
                // scheduled; blank entries are not counted as failures.
                if (failedIds.count() == pendingIds.count())
                    priority = null
            }
            priority
        } catch (e: Exception) {
            Tlog.error(
                Tag("Event"),
                MessageRestoreException("Restoring messages failed", e)
            )
            // On a failed restore, nothing is scheduled and stored messages stay as they are.
            null
        }
        // If we have pending messages, we should schedule a parcel poster with the
        // respective priority
        storedPriority?.let {
            messageRelay.accept(PriorityEvent(it))
        }
    }

    private fun setupRelays() {
        // IMMEDIATE events schedule a poster at once.
        messageRelay
            // Let's filter messages with immediate priority
            .filter { it.sendPriority == SendPriority.IMMEDIATE }
            .justDo { waitForReferrerAndSchedule() }

        messageRelay
            // Let's filter messages with debounced priority
            .filter { it.sendPriority == SendPriority.SOON }
            // Waiting for a quiet period before triggering
            .debounce(metrixConfig.getTime("newMessageDebounceTimeToTriggerRequest", seconds(5)))
            .justDo { waitForReferrerAndSchedule() }

        messageRelay
            // Let's filter messages with count priority
            .filter { it.sendPriority == SendPriority.BUFFER }
            // Taking one every configured number of messages
            .emitEvery(
                metrixConfig.getInteger(
                    "messageCountToTriggerRequest",
                    10
                )
            )
            .justDo { waitForReferrerAndSchedule() }
    }

    /**
     * Waits for referrer fetching to end then schedules a parcel poster task if the SDK is enabled.
     */
    private fun waitForReferrerAndSchedule() {
        // A new scheduler is built per trigger and runs only after referrer data is available.
        coreLifecycle.waitForReferrerData { ParcelPosterScheduler(this).invoke() }
    }

    /**
     * Gets successfully sent messages. Adds their ID to a set for checks if they are going to be deleted or
     * not, and removes them from known messages
     * @param messages A list of successfully sent messages
     */
    fun onParcelSent(messages: List<Message>) {
        Tlog.info(Tag("Messaging"), "Parcel successfully sent with ${messages.size} messages. " +
                "Types: ${messages.groupBy { it.type }.mapValues { it.value.size }}")
        // Put successfully sent events to a set of sentMessageIds
        // These ids are going to be checked for if the messages are successfully deleted or not
        val messageIds = messages.map { it.id to it.type }
        messageIds.forEach { (id, type) ->
            messageStore.sentMessageIds += id
            messageStore.knownMessageIds -= id
            // Resetting the id clears the persisted copy so a sent message is not restored on the
            // next start.
            messageStore.write.accept(WriteOp.Reset(id))
            // A missing count is read as 1, so the first decrement of an unseen type stores 0;
            // existing counts can go below 0.
            messageStore.knownMessagesMetrix[type] = (messageStore.knownMessagesMetrix[type] ?: 1) - 1
        }
    }

    /**
     * A relay-event that is passed through the relay
     */
    internal class PriorityEvent(val sendPriority: SendPriority)
}

/*
 * Does for ad events what the callback report poster does for reports: the event store from
 * EventReporterHolder supplies the stored events and the "eventRequestChunkCount" setting (default
 * 50), and each chunk goes out as one postEvents call. A sent chunk passes through
 * EventsSentLogger to EventRemovalAction with its index, a failed one to EventFailureAction, and
 * EventSendResultHandler maps the combined outcome to the task result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.EventFailureAction
import ir.tapsell.mediation.billboard.internal.EventRemovalAction
import ir.tapsell.mediation.billboard.internal.EventReporterHolder
import ir.tapsell.mediation.billboard.internal.EventSendErrorHandler
import ir.tapsell.mediation.billboard.internal.EventSendResultHandler
import ir.tapsell.mediation.billboard.internal.EventsSentLogger
import ir.tapsell.mediation.billboard.internal.ResponseBodyConsumerAlt
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy

/**
 * Posts the stored ad events in chunks; events of a chunk leave the store once it is sent, and any
 * failed chunk makes the task retry.
 */
class EventPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardEventPoster", context, workerParameters) {

    /**
     * An empty store reports success through EventSendResultHandler straight away and posts
     * nothing.
     */
    override fun perform(result: TaskResult) {
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard component in event poster task")
        val eventStore = EventReporterHolder.get()
        // Each chunk's index is the step it reports to the shared state holder; 101 events with a
        // chunk count of 50 make steps 0 to 2, the last holding one event.
        sendInChunks(
            eventStore.storedEvents,
            eventStore.billboardConfig.getInteger("eventRequestChunkCount", 50),
            EventSendResultHandler(result)
        ) { events, stateHolder, index ->
            eventStore.networkCourier.eventApi.postEvents(events).callBy(
                ResponseBodyConsumerAlt(
                    EventsSentLogger(events, EventRemovalAction(eventStore, events, stateHolder, index))
                ),
                EventSendErrorHandler(EventFailureAction(stateHolder, index))
            )
        }
    }
}

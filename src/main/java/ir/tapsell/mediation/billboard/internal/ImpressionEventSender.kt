/*
 * For an ad id, wraps an Event.Impression in an ImpressionEventTask together with the event store
 * and passes the task to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.ad.event.ImpressionEventTask
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionEventSender(private val eventManager: EventStore) : (String) -> Unit {
    override fun invoke(adId: String) {
        cpuExecutor(ImpressionEventTask(eventManager, Event.Impression(adId)))
    }
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.ClosureEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureEventSender(private val eventManager: EventStore) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        val storedAdEvents = eventManager.adStore.pageFor(adId)
        // No closure event is sent when the store has nothing for this ad id.
        if (storedAdEvents != null) {
            val closeEvent = Event.Closure(
                adId = adId,
                elementStates = storedAdEvents.pages.elements.map { x -> x.completed }
            )
            cpuExecutor(ClosureEventTask(eventManager, closeEvent))
        }
    }
}

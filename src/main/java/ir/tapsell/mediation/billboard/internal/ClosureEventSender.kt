/*
 * Builds a closure event for an ad id from the ad stored in the onboard holder and passes it to
 * cpuExecutor as a ClosureEventTask.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.ClosureEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureEventSender(private val eventManager: EventStore) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        val storedAdEvents = eventManager.onboardAdsHolder.find(adId)
        // No closure event is sent when the holder has no ad for this id.
        if (storedAdEvents != null) {
            val closeEvent = Event.Closure(
                adId = adId,
                completionState = storedAdEvents.ad.pages.map { x -> x.completed }
            )
            cpuExecutor(ClosureEventTask(eventManager, closeEvent))
        }
    }
}

/*
 * Turns failed-ad info into an Event.Failure with the ad id and message. It wraps that event with
 * the event store in a FailureEventTask and passes the task to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.ad.event.FailureEventTask
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureEventSender(private val eventManager: EventStore) :
    (FailedAdInfo) -> Unit {
    override fun invoke(adError: FailedAdInfo) {
        cpuExecutor(
            FailureEventTask(
                eventManager,
                Event.Failure(
                    adId = adError.adId,
                    message = adError.message
                )
            )
        )
    }
}

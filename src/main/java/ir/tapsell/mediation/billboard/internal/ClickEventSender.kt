/*
 * Turns a click report into an Event.Click that carries the ad id and element tag. It wraps that
 * event with the event store in a ClickEventTask and passes the task to cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.ClickEventTask
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickEventSender(private val eventManager: EventStore) :
    (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        cpuExecutor(
            ClickEventTask(
                eventManager,
                Event.Click(
                    adId = clickedAdInfo.adId,
                    elementTag = clickedAdInfo.elementTag
                )
            )
        )
    }
}

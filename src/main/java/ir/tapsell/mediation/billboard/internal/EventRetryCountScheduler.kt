/*
 * Ignores its Boolean argument. It schedules an EventPosterOptions task whose count is read from
 * the billboard config key eventRequestRetryCount, which defaults to 2.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.EventStore

internal class EventRetryCountScheduler(private val eventManager: EventStore) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val eventRequestRetryCount =
            eventManager.billboardConfig.getInteger("eventRequestRetryCount", 2)
        eventManager.taskScheduler.scheduleTask(EventPosterOptions(eventRequestRetryCount))
    }
}

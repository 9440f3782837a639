/*
 * Success step of a multi-step action: it drops the given events from the store's stored list and
 * then reports its step number as succeeded.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class EventRemovalAction(
    private val eventManager: EventStore,
    private val events: List<Event>,
    private val stepStateCallback: MultiStepActionStateHolder,
    private val stepNumber: Int
) : () -> Unit {
    override fun invoke() {
        // removeAll deletes every stored element equal to any one in events, duplicates included,
        // before success is reported.
        eventManager.storedEvents.removeAll(events)
        stepStateCallback.onSuccess(stepNumber)
    }
}

/*
 * A zero-argument function object that, when invoked, asks the coordinator to schedule the
 * trigger's id for one element after the trigger's delay, handing done on to it.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.Codec

internal class ElementRelativeCallback(
    private val controller: AdTimingCoordinator,
    private val trigger: TriggerTime,
    private val session: Codec,
    private val done: Runnable,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the trigger is an ElementRelative one.
        controller.schedule(
            trigger.id,
            session,
            elementId,
            (trigger as TriggerTime.ElementRelative).delay,
            done
        )
    }
}

/*
 * When called with no arguments, passes the trigger id, the session, the element id and the
 * element-relative delay to the coordinator's schedule, along with the done callback.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.Codec

internal class ElementRelativeInvoker(
    private val controller: AdTimingCoordinator,
    private val trigger: TriggerTime,
    private val session: Codec,
    private val done: Runnable,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        // The trigger must be TriggerTime.ElementRelative; any other subtype makes this cast
        // throw.
        controller.schedule(
            trigger.id,
            session,
            elementId,
            (trigger as TriggerTime.ElementRelative).delay,
            done
        )
    }
}

/*
 * A callable wrapper: invoking it hands this element's trigger id, session and ElementRelative
 * delay to the coordinator's schedule, with done as the completion callback.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.Codec

internal class ElementRelativeRunner(
    private val controller: AdTimingCoordinator,
    private val trigger: TriggerTime,
    private val session: Codec,
    private val done: Runnable,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        // Fails with ClassCastException when the stored trigger is not ElementRelative.
        controller.schedule(
            trigger.id,
            session,
            elementId,
            (trigger as TriggerTime.ElementRelative).delay,
            done
        )
    }
}

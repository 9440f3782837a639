/*
 * A function object that, for a video-relative trigger, schedules done through the coordinator
 * after a Complete position's delay, and for any other position runs done right away instead.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.Codec

internal class VideoRelativeRunner(
    private val controller: AdTimingCoordinator,
    private val trigger: TriggerTime,
    private val session: Codec,
    private val done: Runnable,
    private val elementId: String,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the trigger is not VideoRelative; a Start position, like any
        // non-Complete one, takes the else branch.
        when (val position = (trigger as TriggerTime.VideoRelative).position) {
            is TriggerTime.VideoRelative.PlaybackPosition.Complete ->
                controller.schedule(
                    trigger.id,
                    session,
                    elementId,
                    position.delay,
                    done
                )
            else ->
                done.run()
        }
    }
}

/*
 * Passes the trigger's callback to wait on the player's ready lifecycle; nothing happens without a
 * player or ready lifecycle.
 */
package ir.tapsell.mediation.billboard.internal

internal class WaitForTimingElementAction(
    private val videoElement: VideoElement,
    private val timingElement: PositionTrigger
) : () -> Unit {

    override fun invoke() {
        videoElement.getPlayer()?.readyLifecycle?.wait(timingElement.callback)
    }
}

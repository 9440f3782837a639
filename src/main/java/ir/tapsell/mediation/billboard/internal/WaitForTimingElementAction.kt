package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TimingElement

internal class WaitForTimingElementAction(
    private val videoElement: VideoElement,
    private val timingElement: TimingElement
) : () -> Unit {

    override fun invoke() {
        // Does nothing while the video element has no player.
        videoElement.player?.waitForTimingElement(timingElement)
    }
}

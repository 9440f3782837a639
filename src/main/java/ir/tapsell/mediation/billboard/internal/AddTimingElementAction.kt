package ir.tapsell.mediation.billboard.internal

internal class AddTimingElementAction(
  private val videoElement: VideoElement,
  private val timingElement: PositionTrigger
) : () -> Unit {

  override fun invoke() {
    // Does nothing while the video element has no player.
    videoElement.getPlayer()?.let { BillboardPlayer.addTrigger(it.exoPlayer, timingElement) }
  }
}

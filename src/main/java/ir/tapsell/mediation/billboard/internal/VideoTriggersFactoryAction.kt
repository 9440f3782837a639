package ir.tapsell.mediation.billboard.internal

internal class VideoTriggersFactoryAction(val billboardPlayer: BillboardPlayer) : () -> VideoTriggers {
    override fun invoke() = VideoTriggers(billboardPlayer.exoPlayer, billboardPlayer.listeners)
}

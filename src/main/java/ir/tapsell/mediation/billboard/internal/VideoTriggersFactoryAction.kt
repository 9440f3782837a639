/*
 * Factory callable that builds a new PlaybackSession from the player's exoPlayer and its listeners
 * on every call.
 */
package ir.tapsell.mediation.billboard.internal

internal class VideoTriggersFactoryAction(val billboardPlayer: BillboardPlayer) : () -> PlaybackSession {
    override fun invoke() = PlaybackSession(billboardPlayer.exoPlayer, billboardPlayer.listeners)
}

package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.Player

internal class PlaybackErrorAction(private val videoElement: VideoElement) : (Player.PlaybackException) -> Unit {

  /**
   * Passes the playback failure on to the video element.
   */
  override fun invoke(e: Player.PlaybackException) {
    videoElement.onPlaybackError(e)
  }
}

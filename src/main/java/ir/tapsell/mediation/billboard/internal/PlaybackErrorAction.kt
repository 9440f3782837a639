/*
 * Passes a playback error to the video element, which reports it as a show failure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.utils.media.PlaybackException

internal class PlaybackErrorAction(private val videoElement: VideoElement) : (PlaybackException) -> Unit {

  override fun invoke(e: PlaybackException) {
    videoElement.onShowFailure(e)
  }
}

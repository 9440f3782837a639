/*
 * Toggles mute on the video element's player; nothing happens while the element has no player.
 */
package ir.tapsell.mediation.billboard.internal

internal class MuteToggleAction(private val videoElement: VideoElement) : (Any) -> Unit {

  override fun invoke(unit: Any) {
    videoElement.getPlayer()?.run {
      val previousVolume = volumeBeforeMute

      // A stored volume means the player is muted now, so this call restores it and clears it.
      if (previousVolume != null) {
        exoPlayer.volume = previousVolume
        volumeBeforeMute = null
      } else {
        // If the volume cannot be read, 0.5 is stored, so unmuting sets half volume.
        volumeBeforeMute =
          if (isCommandAvailable(PlayerCommand.GET_VOLUME)) exoPlayer.volume else 0.5f
        exoPlayer.volume = 0f
      }
    }
  }
}

/*
 * Translates ExoPlayer callbacks into BillboardPlayer state changes and listener calls. Play/pause
 * and playback-state changes update player.state, notify stateChange listeners and then call
 * updateProgress. Reaching READY also adds the quarter, half and three-quarter position triggers,
 * and reaching ENDED notifies completion listeners and releases the player.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.PlaybackException as PlayerPlaybackException
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.millis

internal class PlayerEventListener(private val player: BillboardPlayer) :
    Player.Listener {
    /**
     * Called when the value of [Player.playWhenReady] changes, to inform listeners of the new state.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // playWhenReady true maps to READY_PLAYING and false to READY_PAUSED, whatever the current
        // playback state.
        player.state = when (playWhenReady) {
            true -> PlayerState2.READY_PLAYING
            false -> PlayerState2.READY_PAUSED
        }
        player.listeners.stateChange.forEach { it(player.state) }
        BillboardPlayer.updateProgress(player)
    }

    /**
     * Called when the value returned from [Player.playbackState] changes.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Matches the ExoPlayer state int against each PlayerState2.ref; an unknown value throws
        // TapsellException.
        val state = PlayerState2.values().firstOrNull { it.ref == playbackState }
            ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")

        if (state == PlayerState2.READY) {
            // With a 20000 ms duration, the triggers fall at 5000, 10000 and 15000 ms.
            val duration = player.exoPlayer.duration
            BillboardPlayer.addTrigger(
                player.exoPlayer,
                PositionTrigger(millis(duration / 4), { player.readyLifecycle.complete() })
            )
            BillboardPlayer.addTrigger(
                player.exoPlayer,
                PositionTrigger(millis(duration / 2), { player.pauseLifecycle.complete() })
            )
            BillboardPlayer.addTrigger(
                player.exoPlayer,
                PositionTrigger(
                    millis(duration * 3 / 4),
                    { player.releaseLifecycle.complete() })
            )
        }
        // A READY report keeps the finer READY_PAUSED or READY_PLAYING state set by
        // onPlayWhenReadyChanged and only refreshes progress. Otherwise READY would overwrite it,
        // and updateProgress would only log a warning.
        if (state == PlayerState2.READY && (player.state == PlayerState2.READY_PAUSED || player.state == PlayerState2.READY_PLAYING)) {
            BillboardPlayer.updateProgress(player)
        } else {
            player.state = state
            player.listeners.stateChange.forEach { it(player.state) }
            if (player.state == PlayerState2.ENDED) {
                player.listeners.completion.forEach { it() }
                // Completion listeners run before release; updateProgress then stops the scheduler
                // for the ENDED state.
                player.exoPlayer.release()
            }
            BillboardPlayer.updateProgress(player)
        }
    }

    /**
     * Forwards player errors to the exception listeners.
     */
    override fun onPlayerError(error: PlaybackException) {
        player.listeners.exception.forEach {
            it(PlayerPlaybackException(error))
        }
    }

    /**
     * Called when a frame is rendered for the first time.
     */
    override fun onRenderedFirstFrame() {
        player.listeners.firstFrameRender.forEach {
            it()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        player.listeners.videoSize.forEach { it(videoSize) }
    }
}

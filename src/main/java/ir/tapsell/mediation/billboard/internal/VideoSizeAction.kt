/*
 * Ignores the given size and recomputes the view's aspect ratio from the player's current video
 * size.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize

internal class VideoSizeAction(private val playerView: BillboardPlayerView) : (VideoSize) -> Unit {
    override fun invoke(videoSize: VideoSize) {
        playerView.updateAspectRatio()
    }
}

/*
 * Holds mutable callback lists for each video player event: size changes, first frame render, the
 * quarter, half and three-quarter marks, completion, state and progress changes, and playback
 * exceptions.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.VideoSize
import ir.tapsell.mediation.billboard.utils.media.PlaybackException
import java.util.ArrayList

/**
 * Each list starts empty, and because this is a data class, copy() shares the same list instances
 * rather than new ones.
 */
internal data class VideoListeners(
        val videoSize: ArrayList<(VideoSize) -> Unit> = ArrayList(),
        val firstFrameRender: ArrayList<() -> Unit> = ArrayList(),
        val quarter: ArrayList<() -> Unit> = ArrayList(),
        val half: ArrayList<() -> Unit> = ArrayList(),
        val threeQuarter: ArrayList<() -> Unit> = ArrayList(),
        val completion: ArrayList<() -> Unit> = ArrayList(),
        val stateChange: ArrayList<(PlayerState2) -> Unit> = ArrayList(),
        val progressChange: ArrayList<(Position) -> Unit> = ArrayList(),
        val exception: ArrayList<(PlaybackException) -> Unit> = ArrayList())

/*
 * Pairs a player and its listeners with a generated id and a dedicated ProgressScheduler for one
 * playback session.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player
import ir.tapsell.mediation.core.utils.common.IdGenerator

internal class PlaybackSession(val player: Player, val listeners: VideoListeners) {
    val id: String = IdGenerator.generateId()
    val triggers: ProgressScheduler = ProgressScheduler()
}

/*
 * Polls Media3 players at a fixed delay and reports playback position and completion to per-id
 * listeners. Each id has at most one current ScheduledTask in tasksById. A delayed job checks on
 * the UI thread that its task is still current before ticking, and each tick schedules the next
 * one. Pausing or stopping just drops the id's task, so its pending job finds itself stale and the
 * loop ends.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.media3.common.Player

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class ProgressScheduler {
    private val executor = TapsellExecutor("progress-scheduler", 1)
    private val tasksById = mutableMapOf<String, ScheduledTask>()
    private val listenersById = mutableMapOf<String, VideoListeners>()
    /**
     * Progress is reported only while the player is playing and has a positive duration. For
     * example, at 3000 of 10000 ms, each progress listener gets Position(3000, 10000).
     */
    private fun tick(
        player: Player,
        scheduler: ProgressScheduler,
        listeners: VideoListeners,
        id: String,
        delay: Time
    ) {
        if (player.isPlaying) {
            val position = player.currentPosition
            val totalDuration = player.duration
            if (totalDuration > 0) {
                val progressPosition = Position(position, totalDuration)
                for (progressChange in listeners.progressChange) {
                    progressChange.invoke(progressPosition)
                }
            }

            // Completion listeners fire on every tick where the position has reached the duration
            // while the player is still playing.
            if (player.currentPosition >= player.duration) {
                for (complete in listeners.completion) {
                    complete.invoke()
                }
            }
        }
        // Rescheduling happens even when the player is not playing, so polling continues until
        // pause or stop removes the task.
        scheduler.scheduleProgress(id, delay, player, listeners)
    }

    /**
     * Starts reporting the player's progress every delay.
     */
    fun play(id: String, delay: Time, player: Player, listeners: VideoListeners) =
        scheduleProgress(id, delay, player, listeners)

    /**
     * Stops reporting; a later play starts again from the player's current position.
     */
    fun pause(id: String) {
        tasksById.remove(id)
    }

    fun stop(id: String) = pause(id)

    fun scheduleProgress(id: String, delay: Time, player: Player, listeners: VideoListeners) {
        tasksById.remove(id)?.let { task ->
            executor.remove(task.todo)
        }
        val scheduledTask = ScheduledTask(
            Runnable {
                tick(player, this, listeners, id, delay)
            },
            now(),
            delay
        )
        tasksById[id] = scheduledTask
        executor.schedule(delay) {
            uiExecutor {
                // Runs only if this task is still the current one for the id when the delay
                // expires, so a replaced or paused task does nothing.
                if (tasksById[id] === scheduledTask) {
                    scheduledTask.todo.run()
                }
            }
        }
    }
}

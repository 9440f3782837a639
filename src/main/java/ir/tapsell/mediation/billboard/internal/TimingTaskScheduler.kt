/*
 * Keeps scheduled tasks by id alongside a TapsellExecutor, and lets callers remove, cancel or
 * pause them. A paused task moves into pausedTasks together with its remaining time.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.utils.common.now

internal class TimingTaskScheduler {
    val executor = TapsellExecutor("notifying utility", 1)
    val tasks = mutableMapOf<String, ScheduledTask>()
    val pausedTasks = mutableMapOf<String, PausedTask>()
    fun removeTask(id: String): ScheduledTask? {
        return tasks.remove(id)?.also { executor.remove(it.todo) }
    }
    /**
     * Drops the task, whether it is waiting or paused, without running it.
     */
    fun cancelTask(id: String) {
        removeTask(id)
        pausedTasks.remove(id)
    }

    fun pauseTask(id: String) {
        // Ids that are not waiting are ignored. removeTask also pulls the task from the executor.
        val scheduledTask = removeTask(id) ?: return
        // For example, triggerTime 1000, delay 500 and now 1200 give 300. The value goes negative
        // if the task is overdue.
        val remainedTime = scheduledTask.triggerTime + scheduledTask.delay - now()
        pausedTasks[id] = PausedTask(scheduledTask.todo, remainedTime)
    }
}

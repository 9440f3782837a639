/*
 * Resumes a paused task by scheduling its remaining time again; an id with no paused entry does
 * nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator
import ir.tapsell.mediation.core.utils.common.now

internal class RescheduleTaskAction3(
  private val adTimingCoordinator: AdTimingCoordinator,
  private val taskId: String
) : () -> Unit {
  override fun invoke() {
    with(adTimingCoordinator.taskScheduler) {
      pausedTasks.remove(taskId)?.let { pausedTask ->
        val remainedTime = pausedTask.remainedTime
        val task = pausedTask.todo
        // The new entry is written after cancelTask, so that call cannot touch it.
        cancelTask(taskId)
        tasks[taskId] = ScheduledTask(task, now(), remainedTime)
        // The remaining time is the new delay, so a task paused with 3000 left runs 3000 after
        // this call.
        executor.schedule(remainedTime, RunTaskOnUiAction(this, taskId))
      }
    }
  }
}

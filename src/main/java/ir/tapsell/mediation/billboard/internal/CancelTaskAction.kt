/*
 * Cancels the task with the stored id on the coordinator's task scheduler when invoked.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator

internal class CancelTaskAction(
  private val adTimingCoordinator: AdTimingCoordinator,
  private val taskId: String
) : () -> Unit {

  override fun invoke() {
    adTimingCoordinator.taskScheduler.cancelTask(taskId)
  }

}

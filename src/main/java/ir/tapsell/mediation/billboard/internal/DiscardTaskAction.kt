package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator

/**
 * Removes the task with this id from the coordinator's scheduler without running it, unlike
 * RunTaskOnUiAction, which runs it.
 */
internal class DiscardTaskAction(private val coordinator: AdTimingCoordinator, private val id: String) : () -> Unit {
    override fun invoke() {
        coordinator.taskScheduler.removeTask(id)
    }
}

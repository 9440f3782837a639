package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Runs on the UI thread, so the map removal and the task both happen there; does nothing if the id
 * was already removed.
 */
internal class CancelTaskOnUiAction(private val scheduler: TaskScheduler2, private val id: String) : () -> Unit {
    override fun invoke() {
        uiExecutor {
            scheduler.tasks.remove(id)?.let { it.todo.run() }
        }
    }
}

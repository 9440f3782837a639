package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Runs on the UI thread, so the map removal and the task both happen there; does nothing if the id
 * was already removed.
 */
internal class RunTaskOnUiAction(private val scheduler: TimingTaskScheduler, private val id: String) : () -> Unit {
    // The task stored under the id when this run was scheduled; a paused and resumed task is stored
    // again under the same id with its own run, so this one leaves it alone.
    private val task = scheduler.tasks[id]

    /**
     * Must be built after the task is stored under the id; built before, it never runs anything.
     */
    override fun invoke() {
        uiExecutor {
            // The entry is removed before the task runs, so the task can store a new one under the
            // same id.
            if (scheduler.tasks[id] === task) scheduler.tasks.remove(id)?.let { it.todo.run() }
        }
    }
}

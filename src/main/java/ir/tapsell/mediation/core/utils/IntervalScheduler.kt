package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time

/**
 * Calls the [pendingAction] every [interval] as long as the scheduled key stays the same.
 */
class IntervalScheduler(private val interval: Time) {
    private var pendingAction: (() -> Unit)? = null
    private val executor = cpuExecutor() as TapsellExecutor
    private var key: String? = null

    /**
     * A new key ends any earlier chain; the first run comes one [interval] after the start.
     */
    fun start(action: () -> Unit) {
        val newKey = IdGenerator.generateId()
        pendingAction = action
        key = newKey
        executor.schedule(interval, IntervalTickFallbackTask(this, newKey))
    }

    fun stop() {
        key = null
    }

    companion object {
        @JvmStatic
        fun tick(scheduler: IntervalScheduler, key: String) {
            // A changed or cleared key stops the chain, since no further tick is scheduled.
            if (scheduler.key == key) {
                scheduler.pendingAction?.invoke()
                // Reschedules after each run, so the period is interval plus the action's running
                // time.
                scheduler.executor.schedule(
                    scheduler.interval,
                    IntervalTickTask(scheduler, key)
                )
            }
        }
    }
}

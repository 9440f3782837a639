/*
 * Task for the repeating ticks; it does nothing once the scheduler's key has changed.
 */
package ir.tapsell.mediation.core.utils

internal class IntervalTickTask(
    private val scheduler: IntervalScheduler,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        IntervalScheduler.tick(scheduler, key)
    }
}

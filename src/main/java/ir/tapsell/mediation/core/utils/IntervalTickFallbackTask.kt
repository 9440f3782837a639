/*
 * Task scheduled by start for the first tick. It forwards to tick, which schedules later ticks
 * with IntervalTickTask.
 */
package ir.tapsell.mediation.core.utils

internal class IntervalTickFallbackTask(
    private val scheduler: IntervalScheduler,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        IntervalScheduler.tick(scheduler, key)
    }
}

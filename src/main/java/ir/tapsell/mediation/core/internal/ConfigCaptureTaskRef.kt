/*
 * No-argument callback that reruns the scheduler's enable check for the periodic config fetch.
 */
package ir.tapsell.mediation.core.internal

internal class ConfigCaptureTaskRef(private val scheduler: ConfigFetchScheduler) : () -> Unit {
    override fun invoke() {
        scheduler.scheduleConfigCaptureTaskIfEnabled()
    }
}

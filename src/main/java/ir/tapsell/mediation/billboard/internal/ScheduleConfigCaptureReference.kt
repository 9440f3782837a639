/*
 * A callable wrapper that reruns the updater's schedule-or-cancel decision for the config fetch
 * task.
 */
package ir.tapsell.mediation.billboard.internal

internal class ScheduleConfigCaptureReference(private val receiver: BillboardConfigUpdater) : () -> Unit {
    override fun invoke() {
        receiver.scheduleConfigCaptureTaskIfEnabled()
    }
}

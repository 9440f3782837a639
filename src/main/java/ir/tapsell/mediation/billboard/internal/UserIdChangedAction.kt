/*
 * A callable that schedules a config fetch task only when the user id provider reports a changed
 * id.
 */
package ir.tapsell.mediation.billboard.internal

internal class UserIdChangedAction(
    private val updater: BillboardConfigUpdater
) : () -> Unit {
    override fun invoke() {
        if (updater.userIProvider.isUserIdChanged()) {
            updater.taskScheduler.scheduleTask(BillboardConfigFetchOptions.INSTANCE)
        }
    }
}

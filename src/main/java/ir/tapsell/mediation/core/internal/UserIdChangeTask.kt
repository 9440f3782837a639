package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.tasks.ConfigFetchTaskSpec

internal class UserIdChangeTask(private val scheduler: ConfigFetchScheduler) : () -> Unit {
    override fun invoke() {
        // A changed user id triggers a one-off config fetch
        if (scheduler.userIdProvider.isUserIdChanged()) {
            // This schedules a single fetch, separate from the periodic one.
            scheduler.taskScheduler.scheduleTask(ConfigFetchTaskSpec.INSTANCE)
        }
    }
}

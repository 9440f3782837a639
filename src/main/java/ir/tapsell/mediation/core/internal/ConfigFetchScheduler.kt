/*
 * Keeps the periodic config fetch task in line with the current config: when updates are enabled,
 * it schedules a periodic task at the configured interval, and otherwise it cancels the task by
 * name. taskScheduler and userIdProvider are public, so other callbacks such as UserIdChangeTask
 * can reach them.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.configUpdateEnabled
import ir.tapsell.mediation.core.configUpdateInterval
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.tasks.ConfigFetchTaskOptions
import ir.tapsell.mediation.core.user.UserIdProvider

class ConfigFetchScheduler(
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider,
) {
    /**
     * Meant to be called again whenever the config may have changed, as ConfigCaptureTaskRef does.
     */
    fun scheduleConfigCaptureTaskIfEnabled() {
        if (tapsellConfig.configUpdateEnabled) {
            val configUpdateInterval = tapsellConfig.configUpdateInterval
            taskScheduler.schedulePeriodicTask(
                ConfigFetchTaskOptions(configUpdateInterval),
            )
        } else {
            taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }
}

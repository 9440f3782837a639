/*
 * Lazily builds one shared ConfigFetchScheduler from the task scheduler, the core component's
 * config and lifecycle, and the user id provider. Later calls get back that same object.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.di.coreComponent
import ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider
import ir.tapsell.mediation.core.user.UserIdProviderFactory
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class ConfigFetchSchedulerProvider : Provider<ConfigFetchScheduler> {
    companion object {
        /**
         * This is a plain public static field, so assigning it before the first provide call makes
         * provide return that scheduler and skip construction.
         */
        @JvmField
        var instance: ConfigFetchScheduler? = null

        @JvmStatic
        fun provide(): ConfigFetchScheduler {
            if (instance == null) {
                instance = ConfigFetchScheduler(
                    taskScheduler = TaskSchedulerProvider.provide(),
                    tapsellConfig = coreComponent().tapsellConfig(),
                    coreLifecycle = coreComponent().coreLifecycle(),
                    userIdProvider = UserIdProviderFactory.provide(),
                )
            }
            return instance!!
        }
    }
}

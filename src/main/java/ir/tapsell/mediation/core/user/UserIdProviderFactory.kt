/*
 * Lazily builds one UserIdProvider and returns that same instance from both userIdProvider and
 * provide().
 */
package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.StorageProvider
import ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider
import ir.tapsell.mediation.core.utils.common.di.Provider

object UserIdProviderFactory : Provider<UserIdProvider> {

    private lateinit var instance: UserIdProvider

    val userIdProvider: UserIdProvider
        get() {
            if (!::instance.isInitialized) {
                // Reuses the storage already registered in UserInfoHolderProvider, or creates one
                // from StorageProvider and registers it, so every user of that holder shares one
                // id storage.
                instance = UserIdProvider(
                    CoreLifecycleHolder.instance,
                    UserInfoHolderProvider.instance ?: UserIdStorage(StorageProvider.provide()).also { UserInfoHolderProvider.instance = it },
                    TaskSchedulerProvider.provide(),
                    CoreConfigHolder.instance,
                )
            }
            return instance
        }

    override fun provide(): UserIdProvider = userIdProvider
}

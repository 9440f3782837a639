/*
 * Lazily creates and caches one TaskScheduler, built from the app context, a shared core lifecycle
 * and storage, and returns it on later calls.
 */
package ir.tapsell.mediation.core.internal.task

import ir.tapsell.mediation.core.di.ContextHolderRegistry
import ir.tapsell.mediation.core.di.ContextProvider
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.StorageProvider
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class TaskSchedulerProvider : Provider<TaskScheduler>{
    companion object{
        private var instance: TaskScheduler? = null

        @JvmStatic
        fun provide(): TaskScheduler {
            if (instance == null) {
                // ContextProvider is filled from the holder registry when unset; the !! below
                // throws if the context is still null.
                if (ContextProvider.context == null)
                    ContextProvider.context = ContextHolderRegistry.instance.context
                instance = TaskScheduler(
                    ContextProvider.context!!,
                    synchronized(CoreLifecycleHolder::class.java) { CoreLifecycleHolder.instance
                        ?: CoreLifecycle().also { CoreLifecycleHolder.instance = it } },
                    StorageProvider.provide()
                )
            }
            return instance!!
        }
    }
}

/*
 * Lazily builds one CoreState from the shared CoreLifecycle and the application context.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.di.ContextProvider
import ir.tapsell.mediation.core.di.ContextHolderRegistry
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object CoreStateProvider : Provider<CoreState> {
    lateinit var instance: CoreState

    override fun provide(): CoreState {
        if (!::instance.isInitialized) {
            // Reuses the CoreLifecycle already in its holder, or creates and stores one under a
            // lock on the holder class.
            val coreLifecycle = synchronized(CoreLifecycleHolder::class.java) { CoreLifecycleHolder.instance ?: CoreLifecycle()
                .also { CoreLifecycleHolder.instance = it } }
            // Falls back to the registry that preInitialize fills. The also runs only on that
            // fallback and copies the context into ContextProvider.
            val context = ContextProvider.context ?: ContextHolderRegistry.instance.context
                .also { ContextProvider.context = it }
            instance = CoreState(coreLifecycle, context)
        }
        return instance
    }
}

/*
 * Supplies the shared SessionProvider, building it on first use from the lifecycle notifier, the
 * session id holder and the core component's services.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier_Provider

abstract class SessionProviderFactory : Provider<SessionProvider> {
    companion object {
        var instance: SessionProvider? = null

        fun provide(): SessionProvider {
            // Returns the cached instance when one is set; otherwise builds a new one and stores
            // it, so later calls share the same provider and its relays.
            return instance ?: SessionProvider(
                appLifecycleNotifier = AppLifecycleNotifier_Provider.get(),
                sessionIdProvider = SessionIdProviderHolder.provide(),
                taskScheduler = ComponentHolder.coreComponent.taskScheduler(),
                tapsellConfig = ComponentHolder.coreComponent.tapsellConfig(),
                tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
            ).also { instance = it }
        }
    }
}

/*
 * Builds one SessionDataProvider lazily on the first get call and returns that same instance on
 * every later call.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class SessionDataProviderFactory: Provider<SessionDataProvider> {
    companion object {
        private var instance: SessionDataProvider? = null

        fun get(): SessionDataProvider {
            if (instance == null) {
                // Creates the holder's SessionIdProvider from core storage if it is still missing,
                // so this provider reads the same session number as the rest of the session code.
                if (SessionIdProviderHolder.instance == null) {
                    SessionIdProviderHolder.instance = SessionIdProvider(ComponentHolder.coreComponent.tapsellStorage())
                }
                instance = SessionDataProvider(
                    SessionIdProviderHolder.get(),
                    ComponentHolder.sentryComponent.sentry(),
                )
            }
            return instance ?: throw UninitializedPropertyAccessException("instance")
        }
    }
}

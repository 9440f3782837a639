package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Holds the one SessionIdProvider that the session flow and the Sentry data provider share.
 */
internal object SessionIdProviderHolder : Provider<SessionIdProvider> {

    /**
     * Assigning this before the first get() decides which provider everyone shares.
     */
    var instance: SessionIdProvider? = null

    /**
     * Builds the provider on the core's storage on first use and returns the same one afterwards.
     */
    override fun get(): SessionIdProvider {
        // The first call needs the core component, since the provider is built on its storage.
        return instance ?: SessionIdProvider(ComponentHolder.coreComponent.tapsellStorage()).also { instance = it }
    }
}

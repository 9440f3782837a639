/*
 * Builds the EventPoster on the first call to provide() from the Sentry component and caches it in
 * instance. It reuses the context holder and URL config already stored in SentryStateProvider and
 * SentryPropertiesProvider, or creates them and stores them there for other users.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.sentry.di.SentryComponent

/**
 * Holds the one EventPoster; it shares the component's adapters, URL config and context holder.
 */
internal abstract class SentryEventPosterProvider : Provider<EventPoster> {

    companion object {
        private var instance: EventPoster? = null

        fun provide(): EventPoster = instance ?: run {
            // When the Sentry component isn't registered this throws
            // ComponentNotAvailableException and caches nothing, so a later call tries again.
            val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
                ?: throw ComponentNotAvailableException("Sentry")
            val contextHolder = SentryStateProvider.stateHolder
                ?: SentryContextHolder(sentry.context()).also { SentryStateProvider.stateHolder = it }
            // The host and ActivityManager lambdas both read from the same context holder.
            EventPoster(
                sentry.networkCourier(),
                SentryPropertiesProvider.instance
                    ?: SentryUrlConfig(sentry.tapsellConfig()).also { SentryPropertiesProvider.instance = it },
                HostResolver(contextHolder),
                ActivityManagerProvider(contextHolder)
            )
        }.also { instance = it }
    }
}

package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * Holds the one SentryReporter, built from the core component on first use.
 */
internal abstract class SentryReporterProvider : Provider<SentryReporter> {

    companion object {
        private var instance: SentryReporter? = null

        /**
         * The first call also builds the event poster, so it needs the Sentry component to be
         * registered.
         */
        fun provide(): SentryReporter = instance ?: with(CoreComponentHolder.coreComponent) {
            SentryReporter(tapsellConfig(), taskScheduler(), tapsellStorage(), SentryEventPosterProvider.provide())
        }.also { instance = it }
    }
}

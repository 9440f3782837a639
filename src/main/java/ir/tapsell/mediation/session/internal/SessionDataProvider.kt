/*
 * Supplies Sentry reports with a session count, computed as the stored session number plus one, so
 * the default number of -1 is reported as 0.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.report.SentryDataProvider

class SessionDataProvider(
    private val sessionIdProvider: SessionIdProvider,
    private val sentry: Sentry,
) : SentryDataProvider {
    override fun provideData(): Map<String, Any> {
        return mapOf("Session Count" to sessionIdProvider.sessionNumber + 1)
    }
}

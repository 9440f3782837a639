/*
 * Config-update callback that reapplies the log handler's settings when invoked.
 */
package ir.tapsell.mediation.sentry.internal

class LogConfigUpdater(
    private val handler: SentryLogHandler
) : () -> Unit {
    override fun invoke() = handler.applyConfig()
}

package ir.tapsell.mediation.sentry.internal

/**
 * Registered as a config update listener so that the report schedule follows the configured
 * interval.
 */
class ReportScheduleLambda(private val reporter: SentryReporter) : () -> Unit {
    override fun invoke() = reporter.configure()
}

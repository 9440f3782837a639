package ir.tapsell.mediation.sentry.internal

/**
 * The values the envelope URL is built from; the URL is rebuilt when one of them changes.
 */
class SentryProjectValues(private val config: SentryUrlConfig) : () -> Array<Any?> {
    /**
     * The base URL and the project number. The default of 190 matches the default that DsnDefault
     * uses.
     */
    override fun invoke(): Array<Any?> =
        arrayOf(config.baseUrl, config.config.getInteger("sentryProjectNumber", 190))
}

package ir.tapsell.mediation.sentry.internal

/**
 * The DSN of the configured server and project, e.g. "https://key@host/190" for the base URL
 * "https://key@host/" and project 190.
 */
class DsnDefault(private val config: SentryUrlConfig) : () -> String {
    override fun invoke(): String = config.baseUrl
        .buildUpon()
        .path(config.config.getInteger("sentryProjectNumber", 190).toString())
        .build()
        .toString()
}

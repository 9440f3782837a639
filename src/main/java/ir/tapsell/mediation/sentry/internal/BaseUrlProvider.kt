package ir.tapsell.mediation.sentry.internal

/**
 * Reads the Sentry base URL setting; the key is absent until the config sets it.
 */
class BaseUrlProvider(private val config: SentryUrlConfig) : () -> String {
    /**
     * The empty default makes BaseUrlDefault pick the default server.
     */
    override fun invoke(): String = config.config.getString("sentryBaseUrl", "")
}

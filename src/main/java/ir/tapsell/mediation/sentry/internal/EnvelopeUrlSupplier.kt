/*
 * Builds the envelope endpoint by replacing the base URL's path with one that holds
 * sentryProjectNumber. The number is read from config on each call.
 */
package ir.tapsell.mediation.sentry.internal

class EnvelopeUrlSupplier(private val config: SentryUrlConfig) : () -> String {
    override fun invoke(): String {
        return config.baseUrl
            .buildUpon()
            .path("api/${config.config.getInteger("sentryProjectNumber", 190)}/envelope/")
            .build()
            .toString()
    }

}

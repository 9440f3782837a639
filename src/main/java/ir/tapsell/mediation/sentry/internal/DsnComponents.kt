package ir.tapsell.mediation.sentry.internal

/**
 * The parts of the DSN: scheme, authority (with the public key as user info) and project number.
 */
class DsnComponents(private val config: SentryUrlConfig) : () -> Array<Any?> {
    /**
     * The project number defaults to 190, the same default that DsnDefault and SentryProjectValues
     * use.
     */
    override fun invoke(): Array<Any?> = arrayOf(
        config.baseUrl.scheme,
        config.baseUrl.encodedAuthority,
        config.config.getInteger("sentryProjectNumber", 190)
    )
}

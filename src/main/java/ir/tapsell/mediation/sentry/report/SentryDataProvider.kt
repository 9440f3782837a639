package ir.tapsell.mediation.sentry.report

/**
 * A part of the SDK that adds its own figures to the periodic Sentry report; registered through
 * Sentry.registerDataProvider.
 */
interface SentryDataProvider {
    /**
     * Entries with a null value are dropped, and keys are turned into strings, before sending.
     */
    fun provideData(): Map<*, *>
}

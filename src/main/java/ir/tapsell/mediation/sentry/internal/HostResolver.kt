/*
 * Supplies a host string by delegating to SentryContextHolder.resolveHost.
 */
package ir.tapsell.mediation.sentry.internal

class HostResolver(private val holder: SentryContextHolder) : () -> String {
    override fun invoke(): String = SentryContextHolder.resolveHost(holder)
}

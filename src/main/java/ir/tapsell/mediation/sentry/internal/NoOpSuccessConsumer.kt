/*
 * Success callback that discards any result, used for posted log events.
 */
package ir.tapsell.mediation.sentry.internal

object NoOpSuccessConsumer : (Any) -> Unit {
    override fun invoke(it: Any) {
        // no op
    }
}

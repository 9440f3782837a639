/*
 * Error callback that ignores any Throwable, used for posted log events.
 */
package ir.tapsell.mediation.sentry.internal

object NoOpErrorConsumer : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // no op
    }

}

/*
 * Error callback for event sending: it logs the throwable at error level under the javascript and
 * event tags, then runs the onFail action it was given.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.eventTag
import ir.tapsell.mediation.billboard.internal.LogTags.javascriptTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class EventSendErrorHandler(private val onFail: () -> Unit) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            javascriptTag,
            eventTag, "Failure trying to send ad events.", error
        )
        // This runs only after logging, so the error is always recorded first.
        onFail()
    }
}

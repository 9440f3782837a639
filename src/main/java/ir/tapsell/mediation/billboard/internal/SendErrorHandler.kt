/*
 * Error callback for sending callback reports: logs the throwable under the billboard and callback
 * tags, then runs the given failure action.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class SendErrorHandler(private val failureAction: SendFailureAction) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error(LogTags.billboardTag, LogTags.callbackTag, "Failure trying to send callback reports.", throwable)
        failureAction.invoke()
    }
}

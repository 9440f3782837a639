/*
 * Logs a failed Unity message as an error under the Unity log tag, with the exception, the method
 * name and the payload attached, and marks it to be reported to Sentry.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.UnityConstants.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class UnitySendFailureAction(
    private val exception: Exception,
    private val messageName: String,
    private val message: String
) : () -> Unit {

    override fun invoke() {
        Tlog.error
            .message("Unable to send unity message.")
            .withTag(LogTag.T_UNITY)
            .withError(error = exception)
            .withData("MessageName", messageName)
            .withData("Message", message)
            .reportToSentry()
            .log()
    }

}

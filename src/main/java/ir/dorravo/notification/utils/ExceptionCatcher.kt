/*
 * Runs the block f and catches every Throwable it throws, including Errors, then logs it under the
 * Notification tag wrapped in MetrixNotificationUnhandledException instead of rethrowing it.
 */
package ir.dorravo.notification.utils

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

object ExceptionCatcher {

    fun catchAllUnhandledErrors(threadName: String = "", f: () -> Unit) {
        try {
            f()
        } catch (e: Throwable) {
            Tlog.wtf(
                Tag("Notification"),
                "Unhandled error occurred in $threadName",
                MetrixNotificationUnhandledException(e)
            )
        }
    }
}

package ir.dorravo.notification.utils

import ir.dorravo.internal.log.Mlog

object ExceptionCatcher {

    /**
     * Runs f and logs any Throwable, Errors included, instead of rethrowing; threadName only
     * labels the log.
     */
    fun catchAllUnhandledErrors(threadName: String = "", f: () -> Unit) {
        try {
            f()
        } catch (e: Throwable) {
            Mlog.wtf(
                "Unhandled error occurred in $threadName",
                MetrixNotificationUnhandledException(e)
            )
        }
    }
}

/*
 * Chains onto the process-wide uncaught-exception handler. Crashes whose stack trace, or a
 * cause's, has an SDK class are logged as wtf, and then the previous handler runs.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.LogTag.T_TAPSELL
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal object TapsellExceptionHandler {

    fun install() {
        // Captured before it is replaced, so every exception, from the SDK or not, is still
        // forwarded to it. It may be null.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            handle(defaultHandler, thread, exception)
        }
    }

    private fun handle(
        defaultHandler: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        exception: Throwable
    ) {
        if (isTapsellException(exception))
            Tlog.wtf(
                T_TAPSELL, "Unhandled exception occurred in AdMediator SDK", TapsellUnhandledException(exception),
                Pair("Thread", thread.name)
            )
        defaultHandler?.uncaughtException(thread, exception)
    }

    private fun isTapsellException(exception: Throwable): Boolean {
        exception.stackTrace.firstOrNull { it.className.contains("ir.tapsell.mediation") }?.let {
            return true
        }
        // For ir.tapsell.mediation.core.internal.TapsellInternals, the first three segments give
        // "ir.tapsell.mediation".
        val internalsPackageName =
            TapsellInternals::class.java.canonicalName.split(".").take(3).joinToString(".")
        exception.stackTrace.firstOrNull { it.className.contains(internalsPackageName) }?.let {
            return true
        }
        // Causes are walked recursively until one matches or the chain ends.
        exception.cause?.let {
            return isTapsellException(it)
        }
        return false
    }
}

/*
 * Runs work on the Android main thread. execute posts a command at once, and schedule posts a
 * function after a Time delay, both through a Handler on the main looper. Each body is wrapped so
 * that any Throwable is logged as a wtf entry tagged with this executor's name instead of escaping
 * into the main loop.
 */
package ir.tapsell.mediation.core.internal

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time

internal class MainThreadExecutor :
    TapsellExecutor(name = "ui thread") {
    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post {
            try {
                command.run()
            } catch (e: Throwable) {
                Tlog.wtf(
                    LogTag.T_TAPSELL,
                    "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(e),
                    "Thread" to name,
                )
            }
        }
    }

    override fun schedule(delay: Time, f: () -> Unit) {
        // The wait is the delay converted to milliseconds, counted by the main looper.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                f()
            } catch (e: Throwable) {
                Tlog.wtf(
                    LogTag.T_TAPSELL,
                    "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(e),
                    "Thread" to name,
                )
            }
        }, delay.toMillis())
    }
}

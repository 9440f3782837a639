package ir.dorravo.threading

import android.os.Handler
import android.os.Looper
import ir.dorravo.MetrixUnhandledException
import ir.dorravo.internal.log.Mlog

/**
 * Exceptions from posted tasks are caught and logged here, so a failing task never crashes the
 * app's main thread.
 */
class MainThreadExecutor() : ThreadExecutor("ui thread") {

    private fun Runnable.runSafely() {
        try {
            run()
        } catch (t: Throwable) {
            Mlog.wtf(
                "Metrix", "Unhandled exception occurred in Metrix SDK",
                MetrixUnhandledException(t),
                "Thread" to threadName,
            )
        }
    }

    override fun execute(command: Runnable) {
        // A new Handler is made per call; the task runs later on the main looper, never inline.
        Handler(Looper.getMainLooper()).post {
            command.runSafely()
        }
    }
}

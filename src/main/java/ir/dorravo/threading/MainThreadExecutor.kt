/*
 * Runs each submitted command later on the Android main thread, catching any Throwable it throws
 * and logging it as an unhandled exception, so it never propagates into the main looper.
 */
package ir.dorravo.threading

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class MainThreadExecutor() : TapsellExecutor("ui thread") {

    private fun Runnable.runSafely() {
        try {
            run()
        } catch (t: Throwable) {
            Tlog.wtf(
                Tag("Metrix"), "Unhandled exception occurred in Metrix SDK",
                TapsellUnhandledException(t),
                "Thread" to name,
            )
        }
    }

    override fun execute(command: Runnable) {
        // Posting to the main looper returns at once, so execute never waits for the command to
        // run.
        Handler(Looper.getMainLooper()).post {
            command.runSafely()
        }
    }
}

/*
 * A ScheduledThreadPoolExecutor with a name and one thread by default that logs task failures
 * through Tlog.wtf, tagged with its name. It also adds a schedule overload that takes a Time
 * delay.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class TapsellExecutor(
    val name: String,
    size: Int = 1,
) : ScheduledThreadPoolExecutor(size) {

    // Reports exceptions thrown by tasks, including those wrapped inside completed futures
    public override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)
        var throwable = t
        // A task given to submit or schedule is wrapped in a future that captures its exception,
        // so t arrives as null. Calling get on the finished future rethrows that exception as an
        // ExecutionException, whose cause is the real error.
        if (t == null && runnable is Future<*>) {
            try {
                if (runnable.isDone) {
                    runnable.get()
                }
            } catch (e: CancellationException) {
                throwable = e
            } catch (e: ExecutionException) {
                throwable = e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag so code further up this thread can still see it.
                // Nothing is logged in this case.
                Thread.currentThread().interrupt() // ignore/reset
            }
        }
        if (throwable != null) {
            Tlog.wtf(
                LogTag.T_TAPSELL,
                "Unhandled exception occurred in Tapsell SDK",
                TapsellUnhandledException(throwable), "Thread" to name
            )
        }
    }

    open fun schedule(
        delay: Time,
        f: () -> Unit
    ) {
        super.schedule(Runnable {
            f()
        }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

}

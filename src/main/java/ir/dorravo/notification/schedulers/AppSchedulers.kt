/*
 * Wraps the core's cpu and io executors as RxJava schedulers, made once, so that Rx work runs on
 * those same threads.
 */
package ir.dorravo.notification.schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import ir.tapsell.mediation.core.internal.ExecutorHolder

/**
 * The SDK's own threads as RxJava schedulers.
 */
internal object AppSchedulers {
    private val cpu: Scheduler = Schedulers.from(ExecutorHolder.cpuExecutor)

    fun cpuThread(): Scheduler = cpu

    val ioThread: Scheduler = Schedulers.from(ExecutorHolder.ioExecutor)
}
